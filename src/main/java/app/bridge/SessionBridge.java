/*
 * Declares a session contract: a name, an editable title, a label, per-model compatibility and
 * duration checks, and a reset.
 */
package app.bridge;

public interface SessionBridge {
    String getName();

    String getTitle();

    void setTitle(String title);

    boolean isCompatible(com.bykv.vk.openvk.IlO.IlO.IlO.EO.a_2 model);

    String getLabel();

    long getDuration(com.bykv.vk.openvk.IlO.IlO.IlO.EO.a_2 model);

    void reset();
}
