package friends.blast.match.cubes;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.yandex.metrica.YandexMetrica;

public class AppRateManager {

    /**
     * Both fields are filled asynchronously. reviewInfo stays null until a request succeeds, and a
     * failed request sets it back to null, so the next setUpRateManager call tries again.
     */
    private static ReviewManager reviewManager;
    private static ReviewInfo reviewInfo;

    public static void setUpRateManager(Activity context) {
        // The guard stops new requests only after a ReviewInfo has arrived; a call made while a
        // request is still pending starts another one.
        if (reviewInfo == null) {
            reviewManager = ReviewManagerFactory.create(context);
            Task<ReviewInfo> task2 = reviewManager.requestReviewFlow();
            task2.addOnCompleteListener(new OnCompleteListener<ReviewInfo>() {
                @Override
                public void onComplete(Task<ReviewInfo> task) {
                    Log.d("MyLogs", "onComplete task.isSuccessful : " + task.isSuccessful());
                    if (task.isSuccessful()) {
                        AppRateManager.reviewInfo = task.getResult();
                    } else {
                        AppRateManager.reviewInfo = null;
                        Log.d("MyLogs", "Task : " + task.getException());
                    }
                }
            });
        }
    }

    public static void startRateIntentGoogleApi(Activity activity) {
        //switch to UI thread
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // The cached pair is used only when both fields are set; otherwise this step is
                // skipped and only the fresh request below runs.
                if (reviewInfo != null && reviewManager != null) {
                    Task<Void> flow = reviewManager.launchReviewFlow(activity, reviewInfo);
                    Log.d("MyLogs", "launchReviewFlow");
                    flow.addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(Task<Void> task) {
                            Log.d("MyLogs", "flow onComplete");
                        }
                    });
                    flow.addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {
                            Log.d("MyLogs", "flow onFailure");
                        }
                    });
                }

                // This request neither reads nor updates the cached fields; its ReviewInfo stays
                // local to the callback.
                ReviewManager rm = ReviewManagerFactory.create(activity);
                Task<ReviewInfo> task = rm.requestReviewFlow();
                task.addOnCompleteListener(new OnCompleteListener<ReviewInfo>() {
                    @Override
                    public void onComplete(Task<ReviewInfo> task) {
                        Log.d("MyLogs", "onComplete task.isSuccessful : " + task.isSuccessful());
                        if (task.isSuccessful()) {
                            ReviewInfo reviewInfo = task.getResult();

                            Task<Void> flow = rm.launchReviewFlow(activity, reviewInfo);
                            Log.d("MyLogs", "launchReviewFlow");
                            flow.addOnCompleteListener(new OnCompleteListener<Void>() {
                                @Override
                                public void onComplete(Task<Void> task) {
                                    Log.d("MyLogs", "flow onComplete");
                                }
                            });
                            flow.addOnFailureListener(new OnFailureListener() {
                                @Override
                                public void onFailure(Exception e) {
                                    Log.d("MyLogs", "flow onFailure");
                                }
                            });



                        } else {
                            Log.d("MyLogs", "Task : " + task.getException());
                        }
                    }
                });
                Log.d("MyLogs", "requestReviewFlow");
            }
        });
    }

    public static void startRateIntent(Context context) {
        try {
            Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="
                    + context.getPackageName()));
            rateIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(rateIntent);
            YandexMetrica.reportEvent("rate intent");
        } catch (ActivityNotFoundException e) {
            YandexMetrica.reportEvent("rate browser");
            AppRateManager.viewInBrowser(context, "https://play.google.com/store/apps/details?id=" + context.getPackageName());
        }
    }

    /**
     * The intent is started only if an activity resolves it; otherwise nothing happens and nothing
     * is reported.
     */
    public static void viewInBrowser(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }

}
