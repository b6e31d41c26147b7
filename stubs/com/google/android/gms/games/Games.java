// Stand-in for Google Play Games, a leaderboard service that is not rebuilt here: a score is
// written to the log under "Games", and a board's intent names the board.
package com.google.android.gms.games;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;

public final class Games {
    public static final Object API = "Games.API";

    public static final class Leaderboards {
        public static void submitScore(GoogleApiClient apiClient, String leaderboardId, long score) {
            Log.i("Games", "submitScore " + leaderboardId + " " + score);
        }

        public static Intent getLeaderboardIntent(GoogleApiClient apiClient, String leaderboardId) {
            return new Intent("com.google.android.gms.games.SHOW_LEADERBOARD").putExtra("leaderboardId", leaderboardId);
        }
    }
}
