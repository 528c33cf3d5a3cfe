/*
 * Builds a dialog's whole view tree in code from the settings a ConfirmDialogBuilder holds: an
 * optional bold title, a scrolling body of text, progress bar and custom view, an optional list,
 * and a right-aligned row with a negative and a positive button. The builder is kept and shared
 * with the dialog, and single-choice clicks write the accepted choice back into its selectedIndex.
 * Button clicks call back, then dismiss when autoDismiss is set. Plain-list clicks dismiss first,
 * then call back. ConfirmDialogBuilder.show constructs and shows in one call.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * The app's one builder-style dialog: a title, a text, a custom layout, a plain or single-choice list, a progress bar
 * and a negative and a positive button, each with its callback.
 */
public class ConfirmDialog extends Dialog {

    /** A button callback. */
    public interface ConfirmCallback {
        void onClick(ConfirmDialog dialog);
    }

    /** A plain list callback. */
    public interface ItemSelectListener {
        void onItemSelected(int which);
    }

    /** Single-choice list callback: returns whether the choice is taken. */
    public interface SingleChoiceListener {
        boolean onChoice(ConfirmDialog dialog, int which, CharSequence text);
    }

    public final ConfirmDialogBuilder builder;
    public final View view;
    public final Button positiveButton;
    public final Button negativeButton;
    /**
     * Null unless the builder asked for progress. progressText is also null unless showMinMax was
     * set, and ProgressUpdateRunnable checks for that.
     */
    public ProgressBar progressBar;
    public TextView progressText;
    /**
     * Read only in show(), so it takes effect only when assigned before show() runs.
     */
    public DialogInterface.OnShowListener showListener;

    public ConfirmDialog(ConfirmDialogBuilder builder) {
        super(builder.context);
        this.builder = builder;
        Context context = getContext();
        float dp = context.getResources().getDisplayMetrics().density;
        int pad = (int) (20 * dp);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad / 2);
        root.setBackgroundColor(Color.WHITE);
        if (builder.title != null) {
            TextView title = new TextView(context);
            title.setText(builder.title);
            title.setTextSize(18);
            title.setTextColor(Color.BLACK);
            title.setTypeface(Typeface.DEFAULT_BOLD);
            title.setPadding(0, 0, 0, pad / 2);
            root.addView(title);
        }
        LinearLayout body = new LinearLayout(context);
        body.setOrientation(LinearLayout.VERTICAL);
        if (builder.content != null) {
            TextView content = new TextView(context);
            content.setText(builder.content);
            content.setTextColor(Color.DKGRAY);
            body.addView(content);
        }
        // Any progress above -2, or the indeterminate flag, adds the bar. Progress -1 shows an
        // empty bar, since the value set is clamped to at least 0.
        if (builder.progress > -2 || builder.indeterminateProgress) {
            progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
            progressBar.setIndeterminate(builder.indeterminateProgress);
            progressBar.setMax(builder.progressMax);
            progressBar.setProgress(Math.max(builder.progress, 0));
            body.addView(progressBar);
            if (builder.showMinMax) {
                progressText = new TextView(context);
                // Shows the value at build time, e.g. 0/100 for the defaults. Later changes need
                // ProgressUpdateRunnable or another setText.
                progressText.setText(progressBar.getProgress() + "/" + builder.progressMax);
                body.addView(progressText);
            }
        }
        if (builder.customView != null) {
            body.addView(builder.customView);
        }
        // The scroll view takes the leftover height (height 0, weight 1). It is left out when the
        // body has no children, so an empty body takes no space.
        if (body.getChildCount() > 0) {
            ScrollView scroll = new ScrollView(context);
            scroll.addView(body);
            root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        }
        // The list scrolls by itself, so it sits below the scroll view rather than inside it.
        if (builder.itemTexts != null) {
            root.addView(createList(context), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(android.view.Gravity.END);
        // Both buttons are always created, so the fields are never null. A null text makes
        // createButton hide a button with GONE, and negativeHidden passes null so the negative one
        // is hidden even when it has text.
        negativeButton = createButton(context, buttons, builder.negativeHidden ? null : builder.negativeText,
                builder.confirmStyle ? Color.GRAY : Color.DKGRAY);
        positiveButton = createButton(context, buttons, builder.positiveText,
                builder.confirmStyle ? Color.RED : Color.rgb(0x30, 0x3F, 0x9F));
        negativeButton.setOnClickListener(v -> onButton(builder.negativeCallback));
        positiveButton.setOnClickListener(v -> onButton(builder.positiveCallback));
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        this.view = root;
        setContentView(root);
        setCancelable(builder.cancelable);
        // Touching outside cancels only when the dialog is cancelable as well.
        setCanceledOnTouchOutside(builder.cancelable && builder.canceledOnTouchOutside);
        if (!builder.dimBackground) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }

    private View createList(Context context) {
        // A choiceListener switches the list to single-choice rows. Without it, each click is a
        // plain item click.
        final boolean single = builder.choiceListener != null;
        final ListView list = new ListView(context);
        list.setAdapter(new ArrayAdapter<>(context, single ? android.R.layout.simple_list_item_single_choice
                : android.R.layout.simple_list_item_1, builder.itemTexts));
        if (single) {
            list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            if (builder.selectedIndex >= 0) {
                list.setItemChecked(builder.selectedIndex, true);
            }
        }
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int which, long id) {
                if (single) {
                    // An accepted choice is remembered in the builder, and a refused one puts the
                    // check mark back on the previous selectedIndex. The dialog stays open either
                    // way.
                    if (builder.choiceListener.onChoice(ConfirmDialog.this, which, builder.itemTexts[which])) {
                        builder.selectedIndex = which;
                    } else {
                        list.setItemChecked(builder.selectedIndex, true);
                    }
                    return;
                }
                // The callback is read at click time, so one set on the builder after show still
                // runs.
                ItemSelectListener listener = builder.itemsCallback;
                if (builder.autoDismiss) {
                    dismiss();
                }
                if (listener != null) {
                    listener.onItemSelected(which);
                }
            }
        });
        if (builder.itemsLongCallback != null) {
            list.setOnItemLongClickListener((parent, v, which, id) -> {
                builder.itemsLongCallback.onItemSelected(which);
                // Returning true consumes the long press, so no item click follows it.
                return true;
            });
        }
        return list;
    }

    private Button createButton(Context context, LinearLayout row, CharSequence text, int color) {
        Button button = new Button(context);
        button.setText(text);
        button.setTextColor(color);
        button.setBackgroundColor(Color.TRANSPARENT);
        button.setVisibility(text == null ? View.GONE : View.VISIBLE);
        row.addView(button, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return button;
    }

    /**
     * The callback runs while the dialog is still showing. autoDismiss then closes it, even when
     * no callback is set.
     */
    private void onButton(ConfirmCallback callback) {
        if (callback != null) {
            callback.onClick(this);
        }
        if (builder.autoDismiss) {
            dismiss();
        }
    }

    @Override
    public void show() {
        if (showListener != null) {
            setOnShowListener(showListener);
        }
        super.show();
        // Applied after super.show(). fullWidth defaults to true, so dialogs span the screen's
        // width unless it is cleared.
        if (builder.fullWidth) {
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Mutable settings, read once by the ConfirmDialog constructor to build the views. The
     * callbacks and selectedIndex are read again on each click, so only they still matter after
     * show.
     */
    public static class ConfirmDialogBuilder {
        public final Context context;
        public CharSequence title;
        public CharSequence content;
        public CharSequence positiveText;
        public CharSequence negativeText;
        public View customView;
        public CharSequence[] itemTexts;
        /**
         * -1 means nothing is checked at first. Accepted single choices update it.
         */
        public int selectedIndex = -1;
        public boolean cancelable = true;
        public boolean canceledOnTouchOutside = true;
        public boolean autoDismiss = true;
        public boolean dimBackground = true;
        public boolean fullWidth = true;
        public boolean negativeHidden;
        public boolean confirmStyle;
        public boolean showMinMax;
        public boolean indeterminateProgress;
        /** -2 or lower: no progress bar. */
        public int progress = -2;
        public int progressMax = 100;
        public ConfirmCallback positiveCallback;
        public ConfirmCallback negativeCallback;
        /** The plain list's callback. */
        public ItemSelectListener itemsCallback;
        public ItemSelectListener itemsLongCallback;
        /** Set: the list is single-choice and selectedIndex holds the choice. */
        public SingleChoiceListener choiceListener;

        public ConfirmDialogBuilder(Context context) {
            this.context = context;
        }

        /** Inflates a custom content layout now, as customView. */
        public ConfirmDialogBuilder customView(int layoutRes) {
            // Inflated with no parent. The body LinearLayout attaches it later, when the dialog is
            // built.
            customView = LayoutInflater.from(context).inflate(layoutRes, null);
            return this;
        }

        public ConfirmDialogBuilder content(CharSequence text) {
            content = text;
            return this;
        }

        public ConfirmDialogBuilder items(CharSequence... texts) {
            itemTexts = texts;
            return this;
        }

        public ConfirmDialogBuilder hideNegativeButton() {
            negativeHidden = true;
            return this;
        }

        /** Warning look for confirmations of destructive actions: red positive button. */
        public ConfirmDialogBuilder applyConfirmStyle() {
            confirmStyle = true;
            return this;
        }

        /**
         * Builds and shows at once, so every setting must be in place before this call.
         */
        public ConfirmDialog show() {
            ConfirmDialog dialog = new ConfirmDialog(this);
            dialog.show();
            return dialog;
        }
    }
}
