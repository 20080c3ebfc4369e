/*
 * Retrofit declaration of the game server's three GET calls: a ranking page and the player's rank,
 * both keyed by score, country code and name, plus a token call whose raw body ApiInterceptor
 * saves as the token.
 */
package api;

import com.truemindgame.tmglibrarycore.api.responses.RankResponse;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface FeedbackApi {
    /** A null page asks for the page that holds the player. */
    @GET("api/ranking")
    Call<ResponseBody> getRanking(@Query("score") int score, @Query("country") String countryCode, @Query("name") String name, @Query("page") Integer page);

    @GET("api/rank")
    Call<RankResponse> getRank(@Query("score") int score, @Query("country") String countryCode, @Query("name") String name);

    @GET("api/token")
    Call<ResponseBody> getToken();
}
