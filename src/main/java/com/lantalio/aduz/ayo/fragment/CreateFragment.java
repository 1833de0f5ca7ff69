/*
 * Runs a form for creating a new dated event, or editing one passed in by the host activity, and
 * stores it in Realm with an optional reminder alarm. initView fills the fields either from the
 * intent's MonoResult (edit mode) or from the current time. The pickers and dialogs then update
 * the text views and the two index fields. The confirm buttons check calendar permission and the
 * first-run flags in PreferenceUtil, then either open the host's task dialog or save or update the
 * record and leave. A later UnlockEvent finishes a save that the task dialog put off. The Realm
 * instance and the EventBus registration are opened in initView and released together in
 * onDestroyView.
 */
package com.lantalio.aduz.ayo.fragment;

import android.Manifest;
import android.animation.Animator;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.aitangba.pickdatetime.DatePickDialog;
import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.lantalio.aduz.ayo.BackgroundActivity;
import com.lantalio.aduz.ayo.CreateActivity;
import com.lantalio.aduz.ayo.MainActivity;
import com.lantalio.aduz.ayo.R;
import com.lantalio.aduz.ayo.RecordActivity;
import com.lantalio.aduz.ayo.bean.MonoResult;
import com.lantalio.aduz.ayo.bean.UnlockEvent;
import com.lantalio.aduz.ayo.bean.UpdateEvent;
import com.lantalio.aduz.ayo.util.AlarmUtil;
import com.lantalio.aduz.ayo.util.CommonUtil;
import com.lantalio.aduz.ayo.util.DialogClickInterface;
import com.lantalio.aduz.ayo.util.NotifyUtil;

import io.realm.Realm;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import per.goweii.anylayer.AnimHelper;
import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

/**
 * Description：主页创建大事件细项
 */
public class CreateFragment extends BaseFragment {
    /**
     * Its checked state is saved as isNotice and decides whether a reminder label and minutes are
     * stored; initView unchecks it when calendar permission is missing.
     */
    @BindView(R.id.barSwitch)
    Switch barSwitch;
    @BindView(R.id.etEvent)
    EditText etEvent;
    @BindView(R.id.tvEventDate)
    TextView tvEventDate;
    @BindView(R.id.tvEventTime)
    TextView tvEventTime;
    @BindView(R.id.flNoticeTime)
    FrameLayout flNoticeTime;
    @BindView(R.id.tvNoticeTime)
    TextView tvNoticeTime;
    /**
     * The reminder labels; index 0 to 3 lines up with the 5, 10, 15 and 30 minute cases in
     * getNoticeTime, and the chosen label is what gets stored as noticeTimeStr.
     */
    @BindArray(R.array.previous_time)
    String[] previous_time;
    @BindView(R.id.ivBackground)
    ImageView ivBackground;
    @BindView(R.id.tvCreateMono)
    TextView tvCreateMono;
    @BindView(R.id.ivPageBack)
    ImageView ivPageBack;
    /**
     * Only made visible when the host is not MainActivity, where it saves or updates the record
     * and finishes the host.
     */
    @BindView(R.id.ivSure)
    TextView ivSure;
    @BindView(R.id.tv_sound)
    TextView tv_sound;

    /**
     * Opened in initView and closed in onDestroyView; every query and write in this fragment goes
     * through it, so none may run after the view is destroyed.
     */
    private Realm realm;
    /**
     * Built lazily on the first date tap and then reused, so it keeps the last selection between
     * openings.
     */
    private TimePickerView pvCustomLunar;
    /**
     * Index into CommonUtil.backgroundResSmall; it comes from the edited record or from
     * BackgroundActivity's result, and defaults to 0.
     */
    private int currentPosition;
    /**
     * Defaults to 2, which getNoticeTime turns into 15 minutes and which shows previous_time[2] as
     * the label.
     */
    private int currentNoticePosition = 2;
    /**
     * Non-null only in edit mode, when the host is not MainActivity and its intent carried
     * "monoResult"; it chooses between updateEvent and creating a new record.
     */
    private MonoResult monoResult;
    /**
     * Audio plus read and write storage; the sound branch of onClick checks index 0 alone and
     * indexes 1 and 2 together.
     */
    public static String[] permissions = {
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    /**
     * Every save path requires both of these before it writes anything.
     */
    public static String[] calendarPermissions = {
            Manifest.permission.WRITE_CALENDAR,
            Manifest.permission.READ_CALENDAR
    };
    /**
     * Set from the remote "TaskAd_Show" value, which defaults to "on"; when true, users who are
     * not VIP and have not set cancelTextAd get the host's task dialog instead of an immediate
     * save.
     */
    boolean isShowTaskAd = false;

    /**
     * Seeds the date picker and the time dialog; only the date picker's result changes it, so it
     * starts at the moment the fragment was created.
     */
    private Date currentDate = new Date();


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_create;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Comparing against the config value keeps the default "on" when the key is absent.
        if (BFYConfig.getOtherParamsForKey("TaskAd_Show", "on").equals("on")) {
            isShowTaskAd = true;
        }
        // This only ever unchecks the switch; if permission is granted, the state from the layout
        // or from the edited record stands.
        if (!XXPermissions.isGrantedPermission(getActivity(), calendarPermissions)) {
            barSwitch.setChecked(false);
        }
        // The listener is set before the edited record is applied, so
        // setChecked(monoResult.isNotice) below runs this code whenever it changes the state.
        barSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Called directly so the notice row follows the switch even though this listener
                // is the one handling the toggle.
                onCheckChange(isChecked);
                // The first toggle shows an explanation dialog; once either choice clears
                // "isFirstDate", later toggles only check permission and revert the switch if it
                // is missing.
                if (PreferenceUtil.getBoolean("isFirstDate", true)) {
                    NotifyUtil.getDatePermission(getContext(), new DialogClickInterface() {
                        @Override
                        public void onKnow() {
                            // Clearing "isFirstDate1" as well means the confirm buttons skip their
                            // own explanation dialog afterwards.
                            PreferenceUtil.put("isFirstDate", false);
                            PreferenceUtil.put("isFirstDate1", false);
                            NotifyUtil.closeNoticeDialog();
                            XXPermissions.with(getActivity())
                                    .permission(calendarPermissions)
                                    .request(new OnPermissionCallback() {
                                        @Override
                                        public void onGranted(@NonNull List<String> permissions, boolean all) {
                                            if (all) {
                                                // setChecked here re-enters this listener, which now
                                                // takes the else branch because "isFirstDate" is
                                                // already false.
                                                barSwitch.setChecked(true);
                                            } else {
                                                barSwitch.setChecked(false);
                                                ToastUtils.showLong(R.string.permission3);
                                            }
                                        }

                                        @Override
                                        public void onDenied(@NonNull List<String> permissions, boolean never) {
                                            barSwitch.setChecked(false);
                                            ToastUtils.showLong(R.string.permission3);
                                        }
                                    });
                        }

                        @Override
                        public void onRefused() {
                            NotifyUtil.closeNoticeDialog();
                            PreferenceUtil.put("isFirstDate", false);
                            barSwitch.setChecked(false);
                            ToastUtils.showLong(R.string.permission3);
                        }
                    });
                } else {
                    // Without calendar permission any toggle is pushed back to unchecked and a
                    // toast explains why.
                    if (!XXPermissions.isGrantedPermission(getContext(), calendarPermissions)) {
                        barSwitch.setChecked(false);
                        ToastUtils.showLong(R.string.permission3);
                    }
                }
            }
        });

        // Pairs with the unregister in onDestroyView, so onMessageEvent is only delivered while
        // the view exists.
        EventBus.getDefault().register(this);
        // The host decides the mode: MainActivity gets the create button, while any other host
        // reads the record to edit and shows the back and confirm controls.
        if (requireActivity() instanceof MainActivity) {
            tvCreateMono.setVisibility(View.VISIBLE);
        } else {
            monoResult = requireActivity().getIntent().getParcelableExtra("monoResult");
            tvCreateMono.setVisibility(View.INVISIBLE);
            ivPageBack.setVisibility(View.VISIBLE);
            ivSure.setVisibility(View.VISIBLE);
        }

        realm = Realm.getDefaultInstance();

        if (monoResult != null) {
            etEvent.setText(monoResult.event);
            tvEventDate.setText(monoResult.date);
            tvEventTime.setText(monoResult.time);
            barSwitch.setChecked(monoResult.isNotice);

            // backgroundPosition is used directly as an array index, so it must lie inside
            // backgroundResSmall.
            ivBackground.setImageResource(CommonUtil.backgroundResSmall[monoResult.backgroundPosition]);
            // Puts the caret after the existing text so editing continues at the end.
            etEvent.setSelection(monoResult.event.length());
            tvNoticeTime.setText(monoResult.noticeTimeStr);
            currentPosition = monoResult.backgroundPosition;
            // Maps the stored label back to its index; an empty label from a record saved without
            // a reminder gives -1, and the default of 2 is kept.
            int noticePosition = Arrays.asList(previous_time).indexOf(monoResult.noticeTimeStr);
            if (noticePosition >= 0) currentNoticePosition = noticePosition;
        } else {
            // A new record starts at the current date and time, written in the same "yyyy.MM.dd"
            // and "HH:mm" forms that saveToDatabase parses back.
            tvEventDate.setText(TimeUtils.millis2String(System.currentTimeMillis(), "yyyy.MM.dd"));
            tvEventTime.setText(TimeUtils.millis2String(System.currentTimeMillis(), "HH:mm"));
            tvNoticeTime.setText(previous_time[currentNoticePosition]);
        }


        // Snapshot of the recording count that onResume compares against to detect a new
        // recording.
        soundCreateNum = CommonUtil.getSoundNum();
    }

    @OnCheckedChanged(R.id.barSwitch)
    protected void onCheckChange(boolean isChecked) {
        // Only toggles visibility; the stored reminder values are chosen at save time from the
        // switch's state.
        flNoticeTime.setVisibility(isChecked ? View.VISIBLE : View.GONE);
    }

    @OnClick({R.id.tvEventDate, R.id.tvEventTime, R.id.tv_sound, R.id.flNoticeTime, R.id.ivBackground, R.id.ivPageBack, R.id.tvCreateMono, R.id.ivSure})
    protected void onClick(View view) {
        // The keyboard is hidden before any of the bound views acts, so dialogs are not covered by
        // it.
        KeyboardUtils.hideSoftInput(requireActivity());
        switch (view.getId()) {
            case R.id.tvEventDate:
                if (pvCustomLunar == null) {
                    initCalendarDialog();
                }
                // The same picker instance is reused, so it reopens on the last picked date.
                pvCustomLunar.show();
                break;
            case R.id.tvEventTime:
                // Only tvEventTime changes from this dialog; currentDate stays as it was.
                showTimeDialog(8, 16);
                break;
            case R.id.flNoticeTime:
                showNoticeDialog();
                break;
            case R.id.ivBackground:
                // Avoids stacking a second BackgroundActivity when one is already on top.
                if (ActivityUtils.getTopActivity() instanceof BackgroundActivity) {
                    return;
                }
                Intent bgIntent = new Intent(requireContext(), BackgroundActivity.class);
                bgIntent.putExtra("currentPosition", currentPosition);
                // Request code 1 is the only one onActivityResult acts on.
                startActivityForResult(bgIntent, 1);
                break;
            case R.id.ivPageBack:
                requireActivity().finish();
                break;
            case R.id.ivSure:
                Log.i("TAG", "onClick:ivSure======================???????????? " + !CommonUtil.getVip() + "=========" + !PreferenceUtil.getBoolean("cancelTextAd", false));
                // A blank or whitespace-only event name stops the save before any permission
                // handling.
                if (TextUtils.isEmpty(etEvent.getText().toString().trim())) {
                    ToastUtils.showLong(R.string.toast_event_empty);
                    return;
                }
                Log.e("aaw", "aa" + PreferenceUtil.getBoolean("isFirstDate1", true));
                // Either choice in this dialog clears "isFirstDate1", as does accepting the
                // switch's first-run dialog, so the explanation is shown once and later taps go
                // straight to the permission check.
                if (PreferenceUtil.getBoolean("isFirstDate1", true)) {
                    NotifyUtil.getDatePermission(getActivity(), new DialogClickInterface() {
                        @Override
                        public void onKnow() {
                            PreferenceUtil.put("isFirstDate", false);
                            PreferenceUtil.put("isFirstDate1", false);
                            PreferenceUtil.put("isFirstDate2", false);
                            NotifyUtil.closeNoticeDialog();

                            // Permission is requested only when missing; otherwise the same save
                            // logic runs directly.
                            if (!XXPermissions.isGrantedPermission(getContext(), calendarPermissions)) {
                                XXPermissions.with(getActivity())
                                        .permission(calendarPermissions)
                                        .request(new OnPermissionCallback() {
                                            @Override
                                            public void onGranted(@NonNull List<String> permissions, boolean all) {
                                                if (all) {
                                                    // Non-VIP users without cancelTextAd get the host's
                                                    // task dialog, and the actual save waits for an
                                                    // UnlockEvent.
                                                    if (isShowTaskAd && !CommonUtil.getVip() && !PreferenceUtil.getBoolean("cancelTextAd", false)) {
                                                        ((CreateActivity) requireActivity()).showTaskDescriptionDialog(false);
                                                    } else {
                                                        if (monoResult == null) {
                                                            // A duplicate event, date and time leaves the screen
                                                            // open with a toast instead of finishing.
                                                            if (!saveNewEvent()) return;
                                                        } else {
                                                            // In edit mode the existing row is rewritten and the
                                                            // host's result is set before finishing.
                                                            updateEvent();
                                                        }
                                                        requireActivity().finish();
                                                    }
                                                } else {
                                                    ToastUtils.showLong(R.string.permission3);
                                                }
                                            }

                                            @Override
                                            public void onDenied(@NonNull List<String> permissions, boolean never) {
                                                ToastUtils.showLong(R.string.permission3);
                                            }
                                        });

                            } else {
                                if (isShowTaskAd && !CommonUtil.getVip() && !PreferenceUtil.getBoolean("cancelTextAd", false)) {
                                    ((CreateActivity) requireActivity()).showTaskDescriptionDialog(false);
                                } else {
                                    if (monoResult == null) {
                                        if (!saveNewEvent()) return;
                                    } else {
                                        updateEvent();
                                    }
                                    requireActivity().finish();
                                }
                            }
                        }

                        @Override
                        public void onRefused() {
                            // Refusing saves nothing; the next tap skips this dialog and only
                            // checks permission.
                            NotifyUtil.closeNoticeDialog();
                            PreferenceUtil.put("isFirstDate1", false);
                            ToastUtils.showLong(R.string.permission3);
                        }
                    });
                } else {
                    // After the first run no request is made, so missing permission only produces
                    // a toast.
                    if (!XXPermissions.isGrantedPermission(getContext(), calendarPermissions)) {
                        ToastUtils.showLong(R.string.permission3);
                        return;
                    } else {
                        if (isShowTaskAd && !CommonUtil.getVip() && !PreferenceUtil.getBoolean("cancelTextAd", false)) {
                            ((CreateActivity) requireActivity()).showTaskDescriptionDialog(false);
                            // Returns without saving; onMessageEvent completes the save once the
                            // task dialog reports an unlock.
                            return;
                        }
                        if (monoResult == null) {
                            if (!saveNewEvent()) return;
                        } else {
                            updateEvent();
                        }
                        requireActivity().finish();
                    }
                }

                break;
            // Same permission gating as ivSure, but this path only ever creates a new record, and
            // in MainActivity it switches to the history view instead of finishing.
            case R.id.tvCreateMono:
                Log.i("TAG", "onClick:tvCreateMono======================???????????? ");
                if (isFastClick()) {
                    return;
                }
                // The same blank-name check as the confirm path.
                if (TextUtils.isEmpty(etEvent.getText().toString().trim())) {
                    ToastUtils.showLong(R.string.toast_event_empty);
                    return;
                }
                if (PreferenceUtil.getBoolean("isFirstDate1", true)) {

                    NotifyUtil.getDatePermission(getContext(), new DialogClickInterface() {
                        @Override
                        public void onKnow() {
                            PreferenceUtil.put("isFirstDate", false);
                            PreferenceUtil.put("isFirstDate1", false);
                            PreferenceUtil.put("isFirstDate2", false);
                            NotifyUtil.closeNoticeDialog();

                            if (!XXPermissions.isGrantedPermission(getContext(), calendarPermissions)) {
                                XXPermissions.with(getActivity())
                                        .permission(calendarPermissions)
                                        .request(new OnPermissionCallback() {
                                            @Override
                                            public void onGranted(@NonNull List<String> permissions, boolean all) {
                                                if (all) {
                                                    // isShowTaskAd is tested on its own first, but the
                                                    // result matches ivSure: the task dialog appears
                                                    // only for non-VIP users without cancelTextAd.
                                                    if (isShowTaskAd) {
                                                        if (!CommonUtil.getVip() && !PreferenceUtil.getBoolean("cancelTextAd", false)) {
                                                            ((MainActivity) requireActivity()).showTaskDescriptionDialog(false);
                                                        } else {
                                                            // A duplicate means exactly the same trimmed event
                                                            // text, date label and time label as an existing
                                                            // row.
                                                            if (!checkEvent()) {
                                                                ToastUtils.showLong(R.string.toast_exist_event);
                                                                return;
                                                            }
                                                            saveToDatabase();
                                                            // Leaving depends on the host: MainActivity switches
                                                            // to history and any other host finishes.
                                                            if (requireActivity() instanceof MainActivity) {
                                                                ((MainActivity) requireActivity()).changeToHistory();
                                                            } else {
                                                                requireActivity().finish();
                                                            }
                                                        }
                                                    } else {
                                                        if (!checkEvent()) {
                                                            ToastUtils.showLong(R.string.toast_exist_event);
                                                            return;
                                                        }
                                                        saveToDatabase();
                                                        if (requireActivity() instanceof MainActivity) {
                                                            ((MainActivity) requireActivity()).changeToHistory();
                                                        } else {
                                                            requireActivity().finish();
                                                        }
                                                    }

                                                } else {
                                                    ToastUtils.showLong(R.string.permission3);
                                                }
                                            }

                                            @Override
                                            public void onDenied(@NonNull List<String> permissions, boolean never) {
                                                ToastUtils.showLong(R.string.permission3);
                                            }
                                        });

                            } else {

                                if (isShowTaskAd) {
                                    if (!CommonUtil.getVip() && !PreferenceUtil.getBoolean("cancelTextAd", false)) {
                                        ((MainActivity) requireActivity()).showTaskDescriptionDialog(false);
                                    } else {
                                        if (!checkEvent()) {
                                            ToastUtils.showLong(R.string.toast_exist_event);
                                            return;
                                        }
                                        saveToDatabase();
                                        if (requireActivity() instanceof MainActivity) {
                                            ((MainActivity) requireActivity()).changeToHistory();
                                        } else {
                                            requireActivity().finish();
                                        }
                                    }
                                } else {
                                    if (!checkEvent()) {
                                        ToastUtils.showLong(R.string.toast_exist_event);
                                        return;
                                    }
                                    saveToDatabase();
                                    if (requireActivity() instanceof MainActivity) {
                                        ((MainActivity) requireActivity()).changeToHistory();
                                    } else {
                                        requireActivity().finish();
                                    }
                                }
                            }
                        }


                        @Override
                        public void onRefused() {
                            NotifyUtil.closeNoticeDialog();
                            PreferenceUtil.put("isFirstDate1", false);
                            ToastUtils.showLong(R.string.permission3);
                        }
                    });
                } else {
                    // Later taps never request permission; they only toast when it is missing.
                    if (!XXPermissions.isGrantedPermission(getContext(), calendarPermissions)) {
                        ToastUtils.showLong(R.string.permission3);
                        return;
                    } else {
                        Log.e("isShowTaskAd", "" + isShowTaskAd);
                        if (isShowTaskAd) {
                            if (!CommonUtil.getVip() && !PreferenceUtil.getBoolean("cancelTextAd", false)) {
                                ((MainActivity) requireActivity()).showTaskDescriptionDialog(false);
                            } else {
                                if (!checkEvent()) {
                                    ToastUtils.showLong(R.string.toast_exist_event);
                                    return;
                                }
                                saveToDatabase();
                                if (requireActivity() instanceof MainActivity) {
                                    ((MainActivity) requireActivity()).changeToHistory();
                                } else {
                                    requireActivity().finish();
                                }
                            }
                        } else {
                            if (!checkEvent()) {
                                ToastUtils.showLong(R.string.toast_exist_event);
                                return;
                            }
                            saveToDatabase();
                            if (requireActivity() instanceof MainActivity) {
                                ((MainActivity) requireActivity()).changeToHistory();
                            } else {
                                requireActivity().finish();
                            }
                        }
                    }
                }

                break;
            // Recording path: explain the needed permissions on the first tap, request them, then
            // open RecordActivity; onResume detects the finished recording.
            case R.id.tv_sound:
                if (isFastClick()) {
                    return;
                }
                // Re-snapshot so that a recording made in RecordActivity pushes the count above
                // this value.
                soundCreateNum = CommonUtil.getSoundNum();
                if (PreferenceUtil.getBoolean("isFirstSoundClick", true)) {
                    // The tip is built from which permissions are missing: audio only, storage
                    // only, or both, each with its own text; it stays empty when all are granted.
                    String tip = "";
                    boolean audioGranted = XXPermissions.isGrantedPermission(getActivity(), permissions[0]);
                    // Storage counts as granted only when both read and write are.
                    boolean storageGranted = XXPermissions.isGrantedPermission(getActivity(), permissions[1], permissions[2]);
                    Log.i("TAG", "onClick: =====" + audioGranted + "========" + storageGranted);

                    if (!XXPermissions.isGrantedPermission(getActivity(), permissions[0])) {
                        if (XXPermissions.isGrantedPermission(getActivity(), permissions[1], permissions[2])) {
                            Log.i("TAG", "onClick: 录音！！");
                            tip = "录音权限：用于获取声音创建语音备忘";
                        }
                    }

                    if (!XXPermissions.isGrantedPermission(getActivity(), permissions[1], permissions[2])) {
                        if (XXPermissions.isGrantedPermission(getActivity(), permissions[0])) {
                            //存储
                            Log.i("TAG", "onClick: 存储！！");
                            tip = "存储权限：用于保存创建的录音";
                        }
                    }

                    if (!XXPermissions.isGrantedPermission(getActivity(), permissions[1], permissions[2])) {
                        if (!XXPermissions.isGrantedPermission(getActivity(), permissions[0])) {
                            Log.i("TAG", "onClick: 存储！！");
                            tip = "录音权限：用于获取声音创建语音备忘\n存储权限：用于保存创建的录音";
                        }
                    }

                    // When everything is already granted, the first-tap dialog only records the
                    // acknowledgement and does not open RecordActivity; the next tap goes through
                    // the else branch below.
                    if (XXPermissions.isGrantedPermission(getActivity(), permissions)) {
                        NotifyUtil.getAudioPermission(getActivity(), "", new DialogClickInterface() {
                            @Override
                            public void onKnow() {

                                PreferenceUtil.put("isFirstSoundClick", false);
                                NotifyUtil.closeNoticeDialog();
                            }

                            @Override
                            public void onRefused() {
                                NotifyUtil.closeNoticeDialog();
                                PreferenceUtil.put("isFirstSoundClick", false);
                                ToastUtils.showLong(R.string.permission);
                            }
                        });
                    } else {
                        NotifyUtil.getAudioPermission(getActivity(), tip, new DialogClickInterface() {
                            @Override
                            public void onKnow() {
                                PreferenceUtil.put("isFirstSoundClick", false);
                                NotifyUtil.closeNoticeDialog();
                                // The system request is made only after the user accepts the
                                // explanation.
                                XXPermissions.with(getActivity())
                                        .permission(permissions)
                                        .request(new OnPermissionCallback() {

                                            @Override
                                            public void onGranted(@NonNull List<String> permissions, boolean all) {
                                                //存储和录音权限
                                                if (all) {
                                                    // Snapshot again right before launching, so only
                                                    // recordings made from this launch raise the count.
                                                    soundCreateNum = CommonUtil.getSoundNum();
                                                    startActivity(new Intent(requireContext(), RecordActivity.class));
                                                } else {
                                                    ToastUtils.showLong(R.string.permission);
                                                }
                                            }

                                            @Override
                                            public void onDenied(@NonNull List<String> permissions, boolean doNotAskAgain) {
                                                // Both outcomes show the same toast.
                                                if (doNotAskAgain) {
                                                    ToastUtils.showLong(R.string.permission);
                                                } else {
                                                    ToastUtils.showLong(R.string.permission);
                                                }
                                            }
                                        });
                            }

                            @Override
                            public void onRefused() {
                                NotifyUtil.closeNoticeDialog();
                                PreferenceUtil.put("isFirstSoundClick", false);
                                ToastUtils.showLong(R.string.permission);
                            }
                        });
                    }
                } else {
                    // After the first tap, RecordActivity opens only when all three permissions
                    // are granted, and there is no new request.
                    if (!XXPermissions.isGrantedPermission(getActivity(), permissions)) {
                        ToastUtils.showLong(R.string.permission);
                        return;
                    } else {
                        startActivity(new Intent(requireContext(), RecordActivity.class));
                    }
                }

                break;

        }

    }

    /**
     * Turns the picked index into minutes: 0 gives 5, 1 gives 10, 3 gives 30, and 2 or any other
     * value gives 15.
     */
    private int getNoticeTime() {
        switch (currentNoticePosition) {
            case 0:
                return 5;
            case 1:
                return 10;
            case 3:
                return 30;
            case 2:
            default:
                return 15;
        }
    }

    /**
     * Recording count taken in initView and before each launch of RecordActivity; onResume
     * compares against it.
     */
    private int soundCreateNum;

    @Override
    public void onResume() {
        super.onResume();
        // A larger count, such as a snapshot of 3 and a current value of 4, means a recording was
        // made while away. CreateActivity then finishes with result code 1588, and MainActivity is
        // told through pushSound.
        if (CommonUtil.getSoundNum() > soundCreateNum) {
            if (requireContext() instanceof CreateActivity) {
                Intent intent = new Intent();
                ((CreateActivity) requireContext()).setResult(1588, intent);
                ((CreateActivity) requireContext()).finish();
            }

            if (requireContext() instanceof MainActivity) {
                ((MainActivity) requireContext()).pushSound();
            }
        }
    }

    /**
     * Handles permission results with request codes 17 and 18, continuing only when the fragment
     * is still attached.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Empty arrays, as from a cancelled request, skip everything.
        if (permissions.length > 0 && grantResults.length > 0) {
            for (int result : grantResults) {
                // A single denied permission ends handling with no message.
                if (result != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
            }

            // requireActivity below would throw if the fragment were detached.
            if (!isAdded()) {
                return;
            }
            switch (requestCode) {
                // Code 18 saves only when there is no duplicate, and shows the host's task dialog
                // for non-VIP users without cancelTextAd.
                case 18:
                    if (checkEvent()) {
                        if (!CommonUtil.getVip() && !PreferenceUtil.getBoolean("cancelTextAd", false)) {
                            ((CreateActivity) requireActivity()).showTaskDescriptionDialog(false);
                        } else {
                            saveToDatabase();
                            requireActivity().finish();
                        }
                    } else {
                        ToastUtils.showLong(R.string.toast_exist_event);
                        return;
                    }
                    break;
                case 17:
                    // Code 17 sends every non-VIP user to the task dialog whatever cancelTextAd
                    // is; otherwise it checks for a duplicate, saves, and switches to history or
                    // finishes.
                    if (!CommonUtil.getVip()) {
                        ((MainActivity) requireActivity()).showTaskDescriptionDialog(false);
                    } else {
                        if (!checkEvent()) {
                            ToastUtils.showLong(R.string.toast_exist_event);
                            return;
                        }

                        if (!CommonUtil.getVip() && !PreferenceUtil.getBoolean("cancelTextAd", false)) {
                            ((CreateActivity) requireActivity()).showTaskDescriptionDialog(false);
                        } else {
                            saveToDatabase();
                            if (requireActivity() instanceof MainActivity) {
                                ((MainActivity) requireActivity()).changeToHistory();
                            } else {
                                requireActivity().finish();
                            }
                        }
                    }

                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Bottom sheet of reminder offsets; each option sets the index and the label together so
     * getNoticeTime and previous_time stay aligned, and Cancel changes neither.
     */
    private void showNoticeDialog() {
        AnyLayer.with(requireContext())
                .contentView(R.layout.dialog_notice_time)
                .backgroundColorInt(ContextCompat.getColor(requireContext(), R.color.bg_90000))
                .gravity(Gravity.BOTTOM)
                .contentAnim(new LayerManager.IAnim() {
                    @Override
                    public Animator inAnim(View content) {
                        return AnimHelper.createBottomInAnim(content);
                    }

                    @Override
                    public Animator outAnim(View content) {
                        return AnimHelper.createBottomOutAnim(content);
                    }
                })
                .onClickToDismiss(R.id.tvCancel)
                .onClickToDismiss(R.id.tvPreviousFive, (layer, v) -> {
                    currentNoticePosition = 0;
                    tvNoticeTime.setText(previous_time[0]);
                })
                .onClickToDismiss(R.id.tvPreviousTen, (layer, v) -> {
                    currentNoticePosition = 1;
                    tvNoticeTime.setText(previous_time[1]);
                })
                .onClickToDismiss(R.id.tvPreviousFifteen, (layer, v) -> {
                    currentNoticePosition = 2;
                    tvNoticeTime.setText(previous_time[2]);
                })
                .onClickToDismiss(R.id.tvPreviousThirty, (layer, v) -> {
                    currentNoticePosition = 3;
                    tvNoticeTime.setText(previous_time[3]);
                })
                .show();
    }

    /**
     * Completes a save that was put off behind the task dialog; events without hasLock are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UnlockEvent unlockEvent) {
        if (!unlockEvent.hasLock) {
            return;
        }

        // The event can arrive while the fragment is detached, and requireActivity would throw
        // then.
        if (!isAdded()) {
            return;
        }

        // Chooses update or create the same way the confirm path does.
        if (monoResult == null) {
            if (!saveNewEvent()) return;
        } else {
            updateEvent();
        }

        if (requireActivity() instanceof MainActivity) {
            ((MainActivity) requireActivity()).changeToHistory();
        } else {
            requireActivity().finish();
        }
    }

    /**
     * Returns true when no stored row matches the trimmed event text together with the exact date
     * and time labels; because all three are compared as shown strings, a different name on the
     * same date and time still counts as new.
     */
    private boolean checkEvent() {
        return realm.where(MonoResult.class)
                .equalTo("event", etEvent.getText().toString().trim())
                .equalTo("date", tvEventDate.getText().toString())
                .equalTo("time", tvEventTime.getText().toString())
                .findFirst() == null;
    }

    /**
     * Creates the row inside an explicit transaction; createObject returns a managed object, so
     * the field writes below are stored by the commit.
     */
    private void saveToDatabase() {
        realm.beginTransaction();
        MonoResult result = realm.createObject(MonoResult.class);
        result.event = etEvent.getText().toString().trim();
        result.createTime = System.currentTimeMillis();
        result.backgroundPosition = currentPosition;
        result.date = tvEventDate.getText().toString();
        result.time = tvEventTime.getText().toString();
        result.isNotice = barSwitch.isChecked();

        // Joins the labels with a space and parses them with the pattern both labels were written
        // in, giving the epoch milliseconds of the chosen moment.
        result.selectTime = TimeUtils.string2Millis(result.date + " " + result.time, "yyyy.MM.dd HH:mm");

        // With the reminder off, an empty label and 0 minutes are stored; initView later maps the
        // empty label back to the default index.
        if (barSwitch.isChecked()) {
            result.noticeTimeStr = previous_time[currentNoticePosition];
            result.noticeTime = getNoticeTime();
        } else {
            result.noticeTimeStr = "";
            result.noticeTime = 0;
        }

        realm.commitTransaction();

        // copyFromRealm hands AlarmUtil an unmanaged copy of the committed row; the isAdded check
        // is there because requireContext throws once detached.
        if (isAdded()) {
            AlarmUtil.notifyByAlarm(requireContext(), realm.copyFromRealm(result));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results keep the current background.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 1:
                if (data == null) {
                    return;
                }
                // Missing "position" falls back to 0, the first background.
                currentPosition = data.getIntExtra("position", 0);
                ivBackground.setImageResource(CommonUtil.backgroundResSmall[currentPosition]);
                break;
            default:
                break;
        }
    }

    /**
     * Builds a year, month and day picker seeded from currentDate and limited by the two range
     * calendars; its listener writes the picked date back to currentDate and tvEventDate.
     */
    private void initCalendarDialog() {
        // 时间选择器
        Calendar selectedDate = Calendar.getInstance();
        selectedDate.setTime(currentDate);
        // 设置日期范围
        Calendar startDate = Calendar.getInstance();
        startDate.set(2014, 1, 23);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2029, 12, 30);

        // 时间选择器 ，自定义布局
        pvCustomLunar = new TimePickerBuilder(requireContext(), (date, v) -> {
            // Keeping the picked date here makes it the seed for both this picker and the time
            // dialog.
            currentDate = date;
            tvEventDate.setText(TimeUtils.date2String(date, "yyyy.MM.dd"));
        })
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setContentTextSize(20)
                .setLayoutRes(R.layout.pickerview_custom_lunar, v -> {
                    TextView tvSure = v.findViewById(R.id.tvSure);
                    tvSure.setOnClickListener(v2 -> {
                        // The custom layout replaces the default buttons, so returnData must run
                        // here to deliver the selection to the listener before dismiss.
                        pvCustomLunar.returnData();
                        pvCustomLunar.dismiss();
                    });

                    View viewTag = v.findViewById(R.id.viewTag);
                    // Sizes the bottom spacer to the navigation bar when one is shown, so the
                    // picker's controls are not hidden behind it.
                    if (BarUtils.isNavBarVisible(requireActivity())) {
                        ViewGroup.LayoutParams layoutParams = viewTag.getLayoutParams();
                        layoutParams.height = BarUtils.getNavBarHeight();
                        viewTag.setLayoutParams(layoutParams);
                    }

                })
                .setType(new boolean[]{true, true, true, false, false, false})
                .isCenterLabel(false)
                .setDividerColor(getResources().getColor(R.color.bg_f7))
                .setLineSpacingMultiplier(3f)
                .build();
    }

    //展示日期时间弹窗
    private void showTimeDialog(int... types) {
        // Writes only tvEventTime, in the same "HH:mm" form that saveToDatabase parses.
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        startDate.set(2018, 0, 1);
        endDate.set(2025, 0, 1);
        new DatePickDialog.Builder()
                .setTypes(types)
                .setCurrentDate(currentDate)
                .setOnSureListener(date -> {
                    tvEventTime.setText(TimeUtils.date2String(date, "HH:mm"));
                })
                .show(requireContext());
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closed before unregistering; no Realm query may run after this point.
        realm.close();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Creates a new record unless an identical event, date and time already exists, and tells
     * whether it did.
     */
    private boolean saveNewEvent() {
        // The duplicate check has to come before the write because saveToDatabase always inserts.
        if (checkEvent()) {
            saveToDatabase();
            return true;
        } else {
            ToastUtils.showLong(R.string.toast_exist_event);
            return false;
        }
    }

    private void updateEvent() {
        // Finds the original row by the createTime and event carried in the intent's copy; if it
        // has been removed, the method returns with nothing changed.
        MonoResult result = realm.where(MonoResult.class)
                .equalTo("createTime", monoResult.createTime)
                .equalTo("event", monoResult.event)
                .findFirst();

        if (result == null) {
            return;
        }

        // Every field is overwritten, including createTime, so the old createTime and event pair
        // no longer finds this row.
        realm.executeTransaction(realm -> {
            result.event = etEvent.getText().toString().trim();
            result.createTime = System.currentTimeMillis();
            result.backgroundPosition = currentPosition;
            result.date = tvEventDate.getText().toString();
            result.time = tvEventTime.getText().toString();
            result.isNotice = barSwitch.isChecked();

            if (barSwitch.isChecked()) {
                result.noticeTimeStr = previous_time[currentNoticePosition];
                result.noticeTime = getNoticeTime();
            } else {
                result.noticeTimeStr = "";
                result.noticeTime = 0;
            }

            // Computed after date and time are assigned, from the same joined labels as in
            // saveToDatabase.
            result.selectTime = TimeUtils.string2Millis(result.date + " " + result.time, "yyyy.MM.dd HH:mm");
        });

        // The alarm is rescheduled from a detached copy of the updated row.
        if (isAdded()) {
            AlarmUtil.notifyByAlarm(requireContext(), realm.copyFromRealm(result));
        }

        Intent intent = new Intent();
        // The updated row goes back to the starting activity with RESULT_OK, and listeners are
        // told through an UpdateEvent.
        intent.putExtra("monoResult", result);
        requireActivity().setResult(Activity.RESULT_OK, intent);

        EventBus.getDefault().post(new UpdateEvent(true));
    }
}
