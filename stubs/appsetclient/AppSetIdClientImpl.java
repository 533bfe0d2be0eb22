/* Stand-in for the Play services app set ID client (play-services-appset is not in the build): there is no Play services app here, so the task fails. */
package appsetclient;

import android.content.Context;

import appset.id.AppSetIdClient;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class AppSetIdClientImpl implements AppSetIdClient {
    public AppSetIdClientImpl(Context context) {
    }

    @Override
    public Task getTask() {
        return Tasks.forException(new ApiException(new Status(CommonStatusCodes.API_NOT_CONNECTED)));
    }
}
