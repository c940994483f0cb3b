// Stand-in for ImageSelector (com.donkingliang.imageselector.utils): opens the system's image picker for a result.
// Callers read the chosen files' paths from the result Intent under SELECT_RESULT (a String ArrayList); whatever
// answers the pick fills it.
package com.donkingliang.imageselector.utils;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import androidx.fragment.app.Fragment;

public class ImageSelector {
    public static final String SELECT_RESULT = "select_result";
    /** Extra on the pick Intent: the most images the caller wants back (0 or less: no limit). */
    public static final String MAX_SELECT_COUNT = "max_select_count";

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private boolean useCamera = true;
        private boolean single = false;
        private int maxSelectCount = 0;

        /** Also offer taking a photo with the camera. */
        public Builder useCamera(boolean useCamera) {
            this.useCamera = useCamera;
            return this;
        }

        public Builder setSingle(boolean single) {
            this.single = single;
            return this;
        }

        public Builder setMaxSelectCount(int maxSelectCount) {
            this.maxSelectCount = maxSelectCount;
            return this;
        }

        /** The system picker shows its own previews; kept for the callers' chain. */
        public Builder canPreview(boolean canPreview) {
            return this;
        }

        public void start(Activity activity, int requestCode) {
            activity.startActivityForResult(intent(), requestCode);
        }

        public void start(Fragment fragment, int requestCode) {
            fragment.startActivityForResult(intent(), requestCode);
        }

        private Intent intent() {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.setType("image/*");
            pick.addCategory(Intent.CATEGORY_OPENABLE);
            pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, !single);
            pick.putExtra(MAX_SELECT_COUNT, single ? 1 : maxSelectCount);
            if (!useCamera) return pick;
            Intent chooser = Intent.createChooser(pick, null);
            chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{new Intent(MediaStore.ACTION_IMAGE_CAPTURE)});
            return chooser;
        }
    }
}
