// Stand-in for the Play Store's review service on the phone: ReviewManagerFactory.create answers
// with the review library's own FakeReviewManager in the Play Store's place, and the phone notes
// each review sheet it shows. Registered for the start and the tests in robolectric.properties.
package robohost;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.review.testing.FakeReviewManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(ReviewManagerFactory.class)
public class ShadowReviewManagerFactory {

    @Implementation
    protected static ReviewManager create(Context context) {
        return new FakeReviewManager(context) {
            @Override
            public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
                Phone.showOutside("review sheet: rate " + activity.getPackageName() + " in the Play Store");
                return super.launchReviewFlow(activity, reviewInfo);
            }
        };
    }
}
