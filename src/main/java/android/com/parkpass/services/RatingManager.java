/*
 * Runs the Play In-App Review flow on the held Activity unless Settings.isRated is already true.
 * The request is asynchronous: a successful requestReviewFlow result starts launchReviewFlow. The
 * outcome of each step is written through saveIsRated to both the static flag and persisted
 * storage. A failure records false, so a later showReview call tries again.
 */
package android.com.parkpass.services;

import android.app.Activity;
import android.com.parkpass.utils.Consts;
import android.com.parkpass.utils.Settings;

import androidx.annotation.NonNull;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.OnFailureListener;
import com.google.android.play.core.tasks.Task;

import timber.log.Timber;

public class RatingManager {
    private ReviewManager manager;
    private Activity context;

    private static RatingManager instance;

    public static RatingManager getInstance(Activity context) {
        // Keeps the first Activity passed in; later callers get a manager that launches the flow
        // on that activity.
        if (instance == null) instance = new RatingManager(context);
        return instance;
    }

    private RatingManager(Activity context) {
        this.context = context;
        this.manager = ReviewManagerFactory.create(context);
    }


    public void showReview() {
        // Only the in-memory Settings.isRated flag is checked; storage is not read here.
        if (!Settings.isRated)
            requestReview();
    }

    private void requestReview() {
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(new OnCompleteListener<ReviewInfo>() {
            @Override
            public void onComplete(@NonNull Task<ReviewInfo> task) {
                if (task.isSuccessful()) {
                    // Showing Review Dialog
                    ReviewInfo reviewInfo = task.getResult();
                    Task<Void> flow = manager.launchReviewFlow(context, reviewInfo);
                    flow.addOnFailureListener(new OnFailureListener() {
                                @Override
                                public void onFailure(@NonNull Exception e) {
                                    // A failed flow fires both this listener and the completion
                                    // listener, so false is written twice; a successful flow fires
                                    // only the completion listener, which writes true.
                                    saveIsRated(false);
                                    Timber.i("requestReview Rating Failed");
                                }
                            })
                            .addOnCompleteListener(new OnCompleteListener<Void>() {
                                @Override
                                public void onComplete(@NonNull Task<Void> task) {
                                    // The flow has finished; a failed one stays unrated.
                                    saveIsRated(task.isSuccessful());
                                    Timber.i("requestReview Rating Success");
                                }
                            });
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                // A failed request never reaches launchReviewFlow; false is stored so the next
                // showReview call retries.
                saveIsRated(false);
                Timber.i("In-App Request Failed");
            }
        });
    }

    private void saveIsRated(boolean isRated){
        Settings.isRated = isRated;
        // The key is Consts.SAVED_IS_RATED, matching the static flag just set.
        Settings.saveBoolean(context, isRated, Consts.SAVED_IS_RATED);
    }

}
