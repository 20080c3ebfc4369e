/*
 * Gson model of the rank reply; Gson fills the private fields, mapping players_count to
 * playersCount.
 */
package com.truemindgame.tmglibrarycore.api.responses;

import com.google.gson.annotations.SerializedName;

public class RankResponse {
    private int rank;
    @SerializedName("players_count")
    private int playersCount;

    public int getRank() {
        return rank;
    }

    public int getPlayersCount() {
        return playersCount;
    }
}
