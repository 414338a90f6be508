/*
 * Drives an invite screen through its `STATE` values: enter an email, have it checked, then enter
 * a password to log in. Once logged in, it confirms the user may open the guide.
 * `InviteViewInteractor` does the requests and reports back through the `Listener` methods here,
 * each of which moves to a new state or shows a `Snackbar`. `setState` is the one place that
 * rebuilds visibility, hints and texts from the current state. A login that demands a password
 * change detours through `InviteChangePasswordActivity`, watched by an observer on the host
 * activity. A verified user ends up in the downloaded guide or on its download details.
 * `setGuideDetails` must run before `setInitialState` or any action, since it creates the
 * interactor.
 */
package com.sydato.android.attendance.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.sydato.android.R;
import com.sydato.android.activity.ActivityDelegate;
import com.sydato.android.activity.ObservableActivity;
import com.sydato.android.app.activity.ResetPasswordActivity;
import com.sydato.android.app.activity.discovery.download.DownloadDetailsActivity;
import com.sydato.android.app.activity.guide.container.ContainerActivity;
import com.sydato.android.attendance.activity.InviteChangePasswordActivity;
import com.sydato.android.attendance.event.CloseGuideInviteEvent;
import com.sydato.android.attendance.util.AttendanceApi;
import com.sydato.android.attendance.util.GuideAccessManager;
import com.sydato.android.component.ComponentButton;
import com.sydato.android.component.ComponentProgressIndeterminateOverlay;
import com.sydato.android.model.GuideDetails;
import com.sydato.android.rest.RetrofitProvider;
import com.sydato.android.util.AppStateUtil;
import com.sydato.android.util.GlobalsUtil;
import com.sydato.android.util.GuideSet;
import com.sydato.android.util.KeyboardUtil;

import de.greenrobot.event.EventBus;

/**
 * Subclasses supply the title and message resources; everything else is shared.
 */
public abstract class InviteView extends RelativeLayout implements InviteViewInteractor.Listener {

    /**
     * `LOGGED_OUT` and `WRONG_ACCOUNT` ask for an email only. `EMAIL_ENTERED` adds a password
     * field and a forgot-password link. `EMAIL_ENTERED_NEW_ACCOUNT` adds a password field and a
     * resend-invite link. `LOGGED_IN` covers the form with the loading overlay while an existing
     * session is verified.
     */
    public enum STATE {
        LOGGED_OUT,
        LOGGED_IN,
        WRONG_ACCOUNT,
        EMAIL_ENTERED,
        EMAIL_ENTERED_NEW_ACCOUNT
    }

    /**
     * Lets `changePasswordObserver` pick its own result out of all results the host activity
     * receives.
     */
    private static final int CHANGE_PASSWORD_REQUEST_CODE = 408;

    protected abstract String getTitle();

    protected abstract int getLoggedOutMessageRes();

    protected abstract int getLoggedOutNewAccountMessageRes();

    protected abstract int getWrongAccountMessageRes();

    protected abstract boolean isGuide();

    @BindView(R.id.guideImage) GuideImageView guideImage;
    @BindView(R.id.message) TextView message;
    @BindView(R.id.loadingOverlay) ComponentProgressIndeterminateOverlay loadingOverlay;
    @BindView(R.id.title) TextView title;
    @BindView(R.id.email) AppCompatEditText email;
    @BindView(R.id.password) AppCompatEditText password;
    @BindView(R.id.action) ComponentButton action;
    @BindView(R.id.secondaryAction) TextView secondaryAction;
    @BindView(R.id.loading) ProgressBar progressBar;
    @BindView(R.id.check) ImageView check;

    protected GuideDetails details;
    /**
     * Stays `null` until `setState` runs; `onAction` switches on it, so a state must be set first.
     */
    protected STATE state = null;
    protected ObservableActivity activity;

    /**
     * These four values only feed the download intent built in `onUserVerified`.
     */
    private String gbUrl;
    private String downloadMethod;
    private String category;
    private String code;

    private InviteViewInteractor interactor;
    private GuideSet guideSet = GuideSet.get();
    /**
     * Kept so each new message dismisses the one before it.
     */
    private Snackbar currentSnackbar = null;

    public InviteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout editor preview has no hosting activity
        if (!isInEditMode()) {
            // The hosting context must be an `ObservableActivity`, because results of started
            // activities arrive through its `activityObservable`.
            activity = (ObservableActivity) context;
        } else {
            activity = null;
        }
    }

    /**
     * Registered only just before the change-password screen starts, and removed on its first
     * matching result, so it handles one result. `RESULT_OK` means a token was stored, so the user
     * is verified. Any other result signs the user out and returns to email entry. Every result,
     * matching or not, is passed on to the super implementation.
     */
    private ActivityDelegate.Observer changePasswordObserver = new ActivityDelegate.Observer() {
        @Override public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
            if (CHANGE_PASSWORD_REQUEST_CODE == requestCode) {
                activity.activityObservable.unregister(this);
                if (Activity.RESULT_OK == resultCode) {
                    interactor.verifyUser(GlobalsUtil.CURRENT_USER);
                } else {
                    AppStateUtil.onUserSignedOut(activity);
                    setState(STATE.LOGGED_OUT);
                }
            }
            return super.onActivityResult(requestCode, resultCode, data);
        }
    };

    @OnClick @Optional public void onClose() {
        EventBus.getDefault().post(new CloseGuideInviteEvent());
    }

    /**
     * Disables the button until a callback's `setState` enables it again, so repeated taps do not
     * send duplicate requests. In `LOGGED_IN` the tap does nothing.
     */
    @OnClick public void onAction() {
        KeyboardUtil.hideKeyboard(activity);

        switch (state) {
            case LOGGED_OUT:
            case WRONG_ACCOUNT:
                action.setEnabled(false);
                progressBar.setVisibility(VISIBLE);
                interactor.verifyEmailAddress(email.getText().toString());
                break;
            case EMAIL_ENTERED:
                action.setEnabled(false);
                // Overlay bounds depend on the current state, so they are recomputed before
                // showing.
                loadingOverlay.setLayoutParams(createLoadingLayoutParams());
                loadingOverlay.show();
                interactor.login(email.getText().toString(), password.getText().toString(), false);
                break;
            case EMAIL_ENTERED_NEW_ACCOUNT:
                action.setEnabled(false);
                loadingOverlay.setLayoutParams(createLoadingLayoutParams());
                loadingOverlay.show();
                interactor.login(email.getText().toString(), password.getText().toString(), true);
                break;
            default:
                break;
        }
    }

    /**
     * Does nothing in states that hide the secondary action.
     */
    @OnClick public void onSecondaryAction() {
        if (state == STATE.EMAIL_ENTERED) {
            ResetPasswordActivity.startForResult(activity, email.getText().toString(), -1);
        } else if (state == STATE.EMAIL_ENTERED_NEW_ACCOUNT) {
            interactor.resendInviteEmail(email.getText().toString());
        }
    }

    private TextWatcher emailTextWatcher = new TextWatcher() {

        @Override public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {
        }

        // Any edit to the email after it was accepted drops back to email entry, hiding a password
        // field that belonged to the old address. The fallback is `LOGGED_OUT` when nobody is
        // signed in and `WRONG_ACCOUNT` when someone is.
        @Override public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            if (state == STATE.EMAIL_ENTERED || state == STATE.EMAIL_ENTERED_NEW_ACCOUNT) {
                if (GlobalsUtil.CURRENT_USER == null) {
                    setState(STATE.LOGGED_OUT);
                } else {
                    setState(STATE.WRONG_ACCOUNT);
                }
            }
        }

        @Override public void afterTextChanged(Editable editable) {
        }
    };

    /**
     * Only the Done key is consumed and treated as a tap on the action; other IME actions such as
     * Next fall through to their default behaviour.
     */
    private TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
            boolean handled = false;
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                onAction();
                handled = true;
            }
            return handled;
        }
    };

    /**
     * Creates a new interactor on every call, bound to this guide's id.
     */
    public void setGuideDetails(GuideDetails details) {
        this.details = details;
        title.setText(details.getName());
        interactor = new InviteViewInteractor(getContext(), RetrofitProvider.newBuilderApi(AttendanceApi.class), this,
            GuideAccessManager.get(), details.getId());
        guideImage.setUrl(details.getImage());
    }

    public void setGbUrl(String gbUrl) {
        this.gbUrl = gbUrl;
    }

    public void setDownloadMethod(String downloadMethod) {
        this.downloadMethod = downloadMethod;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Rebuilds the whole form from one state. `EMAIL_ENTERED` shows the password, check mark and
     * secondary action, hides the message, and makes the keyboard key Next. `LOGGED_OUT` shows
     * only email and message with a Done key. The action is re-enabled and the progress bar
     * hidden, so callbacks call `setState(state)` just to end a request's loading UI.
     */
    public void setState(STATE state) {
        this.state = state;
        if (this.state == STATE.LOGGED_IN) {
            loadingOverlay.show();
        } else {
            loadingOverlay.hide();
        }

        // Runs after `this.state` is assigned because `createLoadingLayoutParams` reads it.
        loadingOverlay.setLayoutParams(createLoadingLayoutParams());
        email.setImeOptions(this.state == STATE.EMAIL_ENTERED_NEW_ACCOUNT
            || this.state == STATE.EMAIL_ENTERED ? EditorInfo.IME_ACTION_NEXT : EditorInfo.IME_ACTION_DONE);
        progressBar.setVisibility(GONE);
        password.setVisibility(this.state == STATE.EMAIL_ENTERED_NEW_ACCOUNT
            || this.state == STATE.EMAIL_ENTERED ? VISIBLE : GONE);
        check.setVisibility(this.state == STATE.EMAIL_ENTERED_NEW_ACCOUNT
                || this.state == STATE.EMAIL_ENTERED ? VISIBLE : GONE);
        title.setText(getTitle());
        password.setHint(getPasswordHint());
        message.setVisibility(this.state == STATE.EMAIL_ENTERED ? GONE : VISIBLE);
        message.setText(getMessage());
        action.setEnabled(true);
        secondaryAction.setVisibility(this.state == STATE.EMAIL_ENTERED_NEW_ACCOUNT
            || this.state == STATE.EMAIL_ENTERED ? VISIBLE : GONE);
        secondaryAction.setText(getSecondaryActionText());
    }

    @Override public void onUserOnWhitelist(boolean newAccount) {
        setState(newAccount ? STATE.EMAIL_ENTERED_NEW_ACCOUNT : STATE.EMAIL_ENTERED);
    }

    @Override public void onUserNotOnWhitelist() {
        showError(R.string.INVITE_VIEW_USER_NOT_ON_WHITELIST);
        // Re-applies the unchanged state only to clear the progress bar and re-enable the action.
        setState(state);
    }

    @Override public void onUserWhitelistBadData() {
        showError(R.string.INVITE_VIEW_WHITELIST_BAD_DATA);
        setState(state);
    }

    @Override public void onUserWhitelistUnknownError() {
        showError(R.string.AN_UNKNOWN_ERROR_OCCURED_PLEASE_TRY_AGAIN);
        setState(state);
    }

    /**
     * The password just typed becomes the "original" one for the change screen. The observer is
     * registered before the launch so the result cannot be missed.
     */
    @Override public void onLoginSuccessful(boolean changePassword) {
        if (changePassword) {
            activity.activityObservable.register(changePasswordObserver);
            Intent intent = InviteChangePasswordActivity.createIntent(activity, password.getText().toString());
            activity.startActivityForResult(intent, CHANGE_PASSWORD_REQUEST_CODE);
        } else {
            interactor.verifyUser(GlobalsUtil.CURRENT_USER);
        }
    }

    @Override public void onLoginFailed() {
        setState(state);
        showError(R.string.PLEASE_ENTER_A_VALID_EMAIL_ADDRESS_AND_PASSWORD);
    }

    /**
     * Success is also reported through `showError`, which just shows a `Snackbar`.
     */
    @Override public void onResendInviteSuccess() {
        showError(R.string.INVITE_VIEW_RESEND_INVITE_SUCCESS);
    }

    @Override public void onResendInviteFailure() {
        showError(R.string.INVITE_VIEW_RESEND_INVITE_UNKNOWN_FAILURE);
    }

    @Override public void onResendInviteBadData() {
        showError(R.string.INVITE_VIEW_RESEND_INVITE_BAD_DATA);
    }

    @Override public void onResendInviteUnknownFailure() {
        showError(R.string.INVITE_VIEW_RESEND_INVITE_UNKNOWN_FAILURE);
    }

    /**
     * Closes the host activity, then opens the guide if it is already downloaded. Otherwise it
     * opens download details with a slide-in animation. A non-empty `code` selects the code-based
     * intent after handing `details` over via `transferDetails`; otherwise `details` and
     * `category` go into the intent directly.
     */
    @Override public void onUserVerified() {
        activity.finish();
        if (isGuideDownloaded()) {
            ContainerActivity.start(activity, details.getId());
        } else {
            final Intent intent;
            if (!TextUtils.isEmpty(code)) {
                DownloadDetailsActivity.transferDetails(details);
                intent = DownloadDetailsActivity.makeIntent(code, getContext(), downloadMethod, true);
            } else {
                intent = DownloadDetailsActivity.makeIntent(getContext(),
                    details,
                    downloadMethod,
                    category,
                    true);
            }

            final Bundle activityOptions = ActivityOptionsCompat.makeCustomAnimation(getContext(), R.anim.slide_in_from_bottom, R.anim.hold)
                    .toBundle();
            ActivityCompat.startActivity(getContext(), intent, activityOptions);
        }
    }

    @Override public void onUserNotVerified() {
        setState(STATE.WRONG_ACCOUNT);
    }

    /**
     * The user must acknowledge the message, and dismissing it also closes the host activity.
     */
    @Override public void onUserVerificationError() {
        new AlertDialog.Builder(getContext())
            .setMessage(R.string.UNABLE_TO_VERIFY_GUIDE_ACCESS)
            .setPositiveButton(R.string.OK, new DialogInterface.OnClickListener() {
                @Override public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                    activity.finish();
                }
            }).show();
    }

    /**
     * Binding must precede any use of the views. The keyboard opens on the email field as soon as
     * the view is inflated.
     */
    @Override protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
        title.setText(getTitle());
        email.addTextChangedListener(emailTextWatcher);
        email.setOnEditorActionListener(editorActionListener);
        password.setOnEditorActionListener(editorActionListener);
        KeyboardUtil.showKeyboard(getContext(), email);
    }

    /**
     * The overlay spans from the top of the close button down to the lowest visible control. That
     * is `secondaryAction` when the password section is shown and `action` otherwise. It is inset
     * by `base_corner_radius` on the left, top and right, with no bottom margin.
     */
    private LayoutParams createLoadingLayoutParams() {
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_TOP, R.id.close);
        if (state == STATE.EMAIL_ENTERED || state == STATE.EMAIL_ENTERED_NEW_ACCOUNT) {
            layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.secondaryAction);
        } else {
            layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.action);
        }
        int marginPixelSize = getResources().getDimensionPixelSize(R.dimen.base_corner_radius);
        layoutParams.setMargins(marginPixelSize, marginPixelSize, marginPixelSize, 0);
        return layoutParams;
    }

    /**
     * Only the two password states have secondary text; the others leave it empty and hidden.
     */
    private String getSecondaryActionText() {
        String secondaryActionText = "";
        switch (state) {
            case EMAIL_ENTERED_NEW_ACCOUNT:
                secondaryActionText = getResources().getString(R.string.RESEND_INVITE_EMAIL);
                break;
            case EMAIL_ENTERED:
                secondaryActionText = getResources().getString(R.string.FORGOT_YOUR_PASSWORD);
                break;
        }
        return secondaryActionText;
    }

    /**
     * `WRONG_ACCOUNT` formats the current user's email into its message, so it needs a signed-in
     * user. The text watcher enters that state only when `CURRENT_USER` is set. `EMAIL_ENTERED`
     * yields no text, which matches the message being hidden there.
     */
    private String getMessage() {
        String messageText = "";
        switch (state) {
            case LOGGED_OUT:
                messageText = getResources().getString(getLoggedOutMessageRes());
                break;
            case WRONG_ACCOUNT:
                messageText = String.format(getResources().getString(getWrongAccountMessageRes()), getAccountEmail());
                break;
            case EMAIL_ENTERED_NEW_ACCOUNT:
                messageText = getResources().getString(getLoggedOutNewAccountMessageRes());
                break;
        }
        return messageText;
    }

    private int getPasswordHint() {
        int passwordHint = R.string.EMPTY_STRING;
        if (state == STATE.EMAIL_ENTERED) {
            passwordHint = R.string.PASSWORD;
        } else if (state == STATE.EMAIL_ENTERED_NEW_ACCOUNT) {
            passwordHint = R.string.INVITE_PASSWORD_HINT_NEW_ACCOUNT;
        }
        return passwordHint;
    }

    /**
     * With a signed-in user, verification starts at once behind the `LOGGED_IN` overlay, which
     * needs the interactor from `setGuideDetails`.
     */
    public void setInitialState() {
        if (GlobalsUtil.CURRENT_USER == null) {
            setState(STATE.LOGGED_OUT);
        } else {
            setState(STATE.LOGGED_IN);
            interactor.verifyUser(GlobalsUtil.CURRENT_USER);
        }
    }

    private void showError(int messageRes) {
        showError(getContext().getString(messageRes));
    }

    /**
     * Dismisses any earlier `Snackbar` first, so at most one message is on screen.
     */
    private void showError(String message) {
        if (currentSnackbar != null) {
            currentSnackbar.dismiss();
        }
        currentSnackbar = Snackbar.make(InviteView.this, message, Snackbar.LENGTH_LONG);
        currentSnackbar.show();
    }

    private String getAccountEmail() {
        return GlobalsUtil.CURRENT_USER.getEmail();
    }

    /**
     * A guide counts as downloaded when `GuideSet` returns an entry for its id.
     */
    private boolean isGuideDownloaded() {
        return guideSet.getDownloadedWithId(details.getId()) != null;
    }

}
