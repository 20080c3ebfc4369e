package api;

import com.truemindgame.tmglibrarycore.api.responses.RankResponse;

import http.ResponseContent;
import net.ApiCall;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface FeedbackApi {
    /** A null page asks for the page that holds the player. */
    @GET("api/ranking")
    ApiCall<ResponseContent> getRanking(@Query("score") int score, @Query("country") String countryCode, @Query("name") String name, @Query("page") Integer page);

    @GET("api/rank")
    ApiCall<RankResponse> getRank(@Query("score") int score, @Query("country") String countryCode, @Query("name") String name);

    @GET("api/token")
    ApiCall<ResponseContent> getToken();
}
