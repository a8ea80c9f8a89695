package panels;

import android.content.Intent;
import android.view.View;

import app.compat.ControllerState;

import articulate.mitra.message.R;
import articulate.mitra.message.imagevideo.Imagetovideo;
import articulate.mitra.message.imagevideo.widget.MovieFilterView;
import articulate.mitra.message.imagevideo.widget.MovieTransferView;

/**
 * The bottom bar's buttons on the photos-to-video screen. Each needs picked photos first
 * (notPermitted shows the hint otherwise).
 */
public interface MovieCallback {

    /** Opens the filter panel in place of the bottom bar. */
    default void onFilterClick() {
        Imagetovideo screen = (Imagetovideo) this;
        if (screen.notPermitted()) {
            return;
        }
        if (screen.filterView == null) {
            screen.filterView = (MovieFilterView) screen.findViewById(R.id.movie_filter_layout);
            screen.filterView.setItemList(screen.filterItems, screen.state);
        }
        showPanel(screen, screen.filterView);
    }

    /** Opens the transition panel in place of the bottom bar. */
    default void onTransferClick() {
        Imagetovideo screen = (Imagetovideo) this;
        if (screen.notPermitted()) {
            return;
        }
        if (screen.transferView == null) {
            screen.transferView = (MovieTransferView) screen.findViewById(R.id.movie_transfer_layout);
            screen.transferView.setItemList(screen.transitions, screen.state);
        }
        showPanel(screen, screen.transferView);
    }

    /** Picks the music: the result comes back under request code 234. */
    default void onMusicClick() {
        Imagetovideo screen = (Imagetovideo) this;
        if (screen.notPermitted()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("audio/*");
        screen.startActivityForResult(intent, 234);
    }

    /** Writes the movie to a video file. */
    default void onNextClick() {
        Imagetovideo screen = (Imagetovideo) this;
        if (screen.notPermitted()) {
            return;
        }
        ControllerState state = screen.state;
        state.saveVideo();
    }

    static void showPanel(Imagetovideo screen, View panel) {
        panel.setAlpha(1f);
        panel.setTranslationY(0f);
        panel.setVisibility(View.VISIBLE);
        screen.bottomView.setVisibility(View.GONE);
    }
}
