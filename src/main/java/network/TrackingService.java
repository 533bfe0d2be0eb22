package network;

import com.qualalin.eventlog.lib.models.TrackingEvent;
import com.qualalin.eventlog.lib.models.TrackingResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/** The tracking server: one stored event per request. */
public interface TrackingService {
    @POST("tracking")
    Call<TrackingResponse> send(@Body TrackingEvent event);
}
