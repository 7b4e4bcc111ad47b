/*
 * Applies one of several focus effects to a view, picked by kind. Each branch undoes its effect
 * when focus leaves, except kind 0, which passes both cases to PeliSeriesNetflixActivity.
 */
package com.ixberen.plus;

import android.view.View;

public final class FocusEffectListener implements View.OnFocusChangeListener {
    public final int kind;

    public FocusEffectListener(int kind) {  this.kind = kind; }

    @Override public final void onFocusChange(View view, boolean hasFocus) {

        // Kinds 1 and 4 both scale to 1.1 with a lift, but the lift is 5 versus 4 and the time is
        // 150 versus 200 ms. Any kind outside 0 to 4, negatives included, gets the default: a 100
        // ms scale with no lift.
        switch (this.kind) {
            case 0:
                PeliSeriesNetflixActivity.onItemFocusChange(view, hasFocus);
                break;

            case 1:
                if (hasFocus) {
                    // A new view.animate() run on the same properties cancels the one in progress,
                    // so quick focus changes do not pile up.
                    view.animate().setDuration(150).scaleX(1.1f).scaleY(1.1f).translationZ(5f).start();
                } else {
                    view.animate().setDuration(150).scaleX(1.0f).scaleY(1.0f).translationZ(0f).start();
                }
                break;

            case 2:

            view.setSelected(hasFocus);
            break;

            case 3:
                if (hasFocus) {
                    view.setBackgroundResource(R.drawable.focus_background);
                } else {
                    // On losing focus the view is left with a transparent background, whatever
                    // background it had before gaining focus.
                    view.setBackgroundResource(android.R.color.transparent);
                }
                break;

            case 4:
                if (hasFocus) {
                    view.animate().scaleX(1.1f).scaleY(1.1f).translationZ(4f).setDuration(200).start();
                } else {
                    view.animate().scaleX(1.0f).scaleY(1.0f).translationZ(0).setDuration(200).start();
                }
                break;
            default:
                if (hasFocus) {
                    view.animate().scaleX(1.1f).scaleY(1.1f).setDuration(100).start();
                } else {
                    view.animate().scaleX(1.0f).scaleY(1.0f).setDuration(100).start();
                }
                break;
        }
    }

}
