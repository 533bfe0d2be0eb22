// Stand-in: androidx.activity's StartActivityForResult contract (launch an Intent, get back an
// ActivityResult) under the renamed name its callers use; it hands on to the real contract.
package g;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;

public final class d_2 extends ActivityResultContract<Intent, ActivityResult> {
  private final ActivityResultContracts.StartActivityForResult contract =
      new ActivityResultContracts.StartActivityForResult();

  @Override
  public Intent createIntent(Context context, Intent input) {
    return contract.createIntent(context, input);
  }

  @Override
  public ActivityResult parseResult(int resultCode, Intent intent) {
    return contract.parseResult(resultCode, intent);
  }
}
