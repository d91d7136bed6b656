/*
 * Shows a title-less dialog with a rating bar and a submit button, and passes the rating's
 * changes, the submit and the closing to the listener. showDialog builds the views each time it is
 * called; setDefaultRating must come before it, because the bar is set from that value then.
 */
package global.videojodanevalaapp.ratting;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RatingBar;

import global.videojodanevalaapp.R;

/**
 * Asks for a star rating; the listener hears each change, the submit and the dismiss.
 */
public class RatingDialog extends Dialog {

    public interface RatingDialogListener {
        void onRatingChanged(float rating);

        void onSubmit(float rating);

        void onDismiss();
    }

    public RatingDialogListener listener;
    public float defaultRating;

    public RatingDialog(Context context) {
        super(context);
    }

    public void setRatingDialogListener(RatingDialogListener listener) {
        this.listener = listener;
    }

    public void setDefaultRating(float rating) {
        this.defaultRating = rating;
    }

    public void showDialog() {
        // Android only accepts a window feature request before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_rating);
        final RatingBar ratingBar = findViewById(R.id.ratingBar);
        ratingBar.setRating(defaultRating);
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar bar, float rating, boolean fromUser) {
                // fromUser is not checked, so changes made in code after this point are reported
                // too.
                listener.onRatingChanged(rating);
            }
        });
        Button submit = findViewById(R.id.ratingSubmit);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A submit also closes the dialog, so the listener hears onDismiss as well as
                // onSubmit.
                dismiss();
                listener.onSubmit(ratingBar.getRating());
            }
        });
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Runs whenever the dialog goes away, by submit or by a cancel.
                listener.onDismiss();
            }
        });
        show();
    }
}
