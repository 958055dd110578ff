/*
 * Handles the tutorial's next button by advancing the carousel one card per click; once the next
 * position reaches 3, it records that the tutorial was watched and opens login.
 */
package android.com.parkpass.activities.tutorial;

import android.com.parkpass.activities.LoginActivity;
import android.com.parkpass.utils.Settings;
import android.com.parkpass.views.adapters.TutorialAdapter;
import android.content.Intent;
import android.view.View;

public class TutorialPresenter implements View.OnClickListener {

    TutorialActivity activity;

    TutorialAdapter adapter;

    public TutorialPresenter(TutorialActivity activity) {
        this.activity = activity;
        this.adapter = new TutorialAdapter();
    }

    @Override
    public void onClick(View v) {
        int nextPosition = activity.getScroll().getCurrentItem() + 1;
        // From index 1 the next position is 2, so the carousel scrolls; from index 2 the next
        // position is 3, so the tutorial ends.
        if(nextPosition < 3) {
            nextCard(nextPosition);
        } else {
            finishTutorial();
        }
    }

    void nextCard(int currentItem) {
        activity.getScroll().smoothScrollToPosition(currentItem);
    }

    void finishTutorial() {
        // The flag is both persisted and set in memory, and finish() keeps the tutorial out of the
        // back stack.
        Settings.saveBoolean(activity, true, "watchedTutorial");
        Settings.watchedTutorial = true;
        Intent startLoginActivity = new Intent(activity, LoginActivity.class);
        activity.startActivity(startLoginActivity);
        activity.finish();
    }

    public TutorialAdapter getAdapter() {
        return adapter;
    }
}
