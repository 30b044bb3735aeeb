/*
 * Screen name constants used as string identifiers, plus one method through which an implementing
 * class reports its own screen name. As interface fields, the constants are implicitly public,
 * static and final.
 */
package de.cyverix.app.common;

public interface NamedScreen {

    String HOME = "Home";
    String MEETING_SELECTION = "MeetingSelection";
    String LOGIN = "Login";
    String NEWS = "News";
    String NEWS_DETAILS = "NewsDetails";
    String LEADERBOARD = "Leaderboard";
    String PHOTOSHARE = "Photoshare";
    String FAVORITES = "Favorites";
    String FAVORITES_SEARCH = "FavoritesSearch";
    String ATHLETE_DETAILS = "AthleteDetails";
    String TRACKING = "Tracking";
    String TUTORIAL = "Tutorial";
    String SETTINGS = "Settings";
    String WEBVIEW = "WebView";
    String VIDEO_PLAYER = "VideoPlayer";
    String DEBUG = "Debug";

    String getScreenName();

}
