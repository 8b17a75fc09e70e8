/*
 * Builds a horizontal input row in code: a single-line EditText that takes the spare width and a
 * borderless clear button. The view is itself the text watcher and the click listener, so every
 * edit, including one made by clearInput, runs afterTextChanged. That method toggles the button
 * and reports the new length to the sink, tagged with this row's fieldId so that one sink can tell
 * several rows apart.
 */
package com.zentarex.control;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.zentarex.transaction.MessageSink;

/**
 * Input row: an EditText and a clear button shown while there is text. Each text change calls
 * sink.dispatch(0, Integer fieldId, Integer length, EditText).
 */
public class CleanEditTextView extends LinearLayout implements TextWatcher, View.OnClickListener {

    /**
     * Public so owners can reach the field directly; this same instance is passed to the sink on
     * every change.
     */
    public EditText editText;
    private final ImageButton clearButton;
    private final MessageSink sink;
    private final int fieldId;

    public CleanEditTextView(Context context, MessageSink sink, int fieldId) {
        super(context);
        this.sink = sink;
        this.fieldId = fieldId;
        setOrientation(HORIZONTAL);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        editText = new EditText(context);
        editText.setSingleLine(true);
        editText.addTextChangedListener(this);
        // Width 0 with weight 1 lets the field fill whatever width the clear button leaves.
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        clearButton = new ImageButton(context);
        clearButton.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        clearButton.setBackgroundDrawable(null);
        // Hidden at first because the field starts empty; afterTextChanged shows it once text
        // appears.
        clearButton.setVisibility(GONE);
        clearButton.setOnClickListener(this);
        addView(clearButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void onClick(View v) {
        // Setting empty text fires afterTextChanged, which hides the button and dispatches length
        // 0.
        clearInput();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        clearButton.setVisibility(s.length() > 0 ? VISIBLE : GONE);
        // Runs after the visibility update and on every edit, so typing "abc" sends three messages
        // with lengths 1, 2 and 3.
        sink.dispatch(0, Integer.valueOf(fieldId), Integer.valueOf(s.length()), editText);
    }

    public void setHint(String hint) {
        editText.setHint(hint);
    }

    public String getStringValue() {
        return editText.getText().toString();
    }

    public int getInputLength() {
        return editText.length();
    }

    public void clearInput() {
        editText.setText("");
    }

    public void requestInputFocus() {
        editText.requestFocus();
    }

    /** Hides the typed characters. */
    public void setupPasswordInput() {
        // setInputType replaces the earlier type, so a later setupCodeInput call drops the
        // password variation.
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }

    /** Digits only, for a verification code. */
    public void setupCodeInput() {
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
    }
}
