package com.qualalin.settings.authenticate;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import java.util.concurrent.Executor;

import app.settings.launcherprefs.StringRes;

/*
 * A simple activity that shows the system biometric / device credential prompt.
 *
 * The prompt title comes from the "extra_authenticate_title" extra. The outcome
 * is returned to the caller via `setResult(...)` in the
 * "extra_authenticate_success" extra.
 */
public final class AuthenticateActivity extends AppCompatActivity {
   private Executor executor;
   private p.f_2 biometricPrompt;
   private p.f_2.d_2 promptInfo;

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      executor = androidx.core.content.ContextCompat.getMainExecutor(this);

      biometricPrompt = new p.f_2(this, executor, new p.f_2.a_2() {
         @Override
         public void a(int errorCode, CharSequence errString) {
            super.a(errorCode, errString);
            // 14: no device credential set up, 11: no biometrics enrolled
            boolean authenticateSuccess = errorCode == 14 || errorCode == 11;
            AuthenticateActivity.this.setResult(
               Activity.RESULT_OK,
               new Intent().putExtra(
                  "extra_authenticate_success",
                  authenticateSuccess
               )
            );
            AuthenticateActivity.this.finish();
         }

         @Override
         public void b() {
            super.b();
            AuthenticateActivity.this.setResult(Activity.RESULT_OK, new Intent().putExtra("extra_authenticate_success", false));
         }

         @Override
         public void c(p.f_2.b_2 result) {
            super.c(result);
            AuthenticateActivity.this.setResult(Activity.RESULT_OK, new Intent().putExtra("extra_authenticate_success", true));
            AuthenticateActivity.this.finish();
         }
      });

      // 33023: weak biometrics or device credential
      promptInfo = new p.f_2.d_2.a_2()
         .c(getIntent().getStringExtra("extra_authenticate_title") == null ? getString(StringRes.authenticate_title) : getIntent().getStringExtra("extra_authenticate_title"))
         .b(33023)
         .a();

      biometricPrompt.a(promptInfo);
   }
}
