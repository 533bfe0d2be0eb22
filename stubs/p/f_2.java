// Stand-in: androidx.biometric.BiometricPrompt under the renamed name its callers use. The served
// library (androidx.biometric 1.1.0) was tried: it waits on the device's biometric service, which the host here
// lacks, and never answers. This device has no biometric hardware: a prompt that allows the device credential answers
// ERROR_NO_DEVICE_CREDENTIAL (14) when no screen lock is set, else ERROR_HW_NOT_PRESENT (12).
package p;

import android.app.KeyguardManager;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import java.util.concurrent.Executor;

public class f_2 {
    public static final int ERROR_HW_NOT_PRESENT = 12;
    public static final int ERROR_NO_DEVICE_CREDENTIAL = 14;
    private static final int DEVICE_CREDENTIAL = 32768;

    private final FragmentActivity activity;
    private final Executor executor;
    private final a_2 callback;

    public f_2(FragmentActivity activity, Executor executor, a_2 callback) {
        this.activity = activity;
        this.executor = executor;
        this.callback = callback;
    }

    /** authenticate(promptInfo) */
    public void a(d_2 info) {
        KeyguardManager keyguard = activity.getSystemService(KeyguardManager.class);
        boolean secure = keyguard != null && keyguard.isDeviceSecure();
        int error = (info.authenticators & DEVICE_CREDENTIAL) != 0 && !secure
                ? ERROR_NO_DEVICE_CREDENTIAL : ERROR_HW_NOT_PRESENT;
        CharSequence message = error == ERROR_NO_DEVICE_CREDENTIAL ? "No screen lock set" : "No biometric hardware";
        executor.execute(() -> callback.a(error, message));
    }

    /** AuthenticationCallback: a = error, b = failed, c = succeeded. */
    public abstract static class a_2 {
        public void a(int errorCode, CharSequence errString) {
        }

        public void b() {
        }

        public void c(b_2 result) {
        }
    }

    /** AuthenticationResult. */
    public static class b_2 {
    }

    /** PromptInfo. */
    public static class d_2 {
        final CharSequence title;
        final int authenticators;

        d_2(CharSequence title, int authenticators) {
            this.title = title;
            this.authenticators = authenticators;
        }

        /** PromptInfo.Builder: c = title, b = allowed authenticators, a = build. */
        public static class a_2 {
            private CharSequence title;
            private int authenticators;

            public a_2 c(CharSequence title) {
                this.title = title;
                return this;
            }

            public a_2 b(int authenticators) {
                this.authenticators = authenticators;
                return this;
            }

            public d_2 a() {
                return new d_2(title, authenticators);
            }
        }
    }
}
