// Stand-in: androidx.lifecycle.ViewModel under the renamed name its callers extend.
package androidx.lifecycle;

public abstract class e0_2 extends ViewModel {}
