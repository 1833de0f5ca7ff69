package com.lantalio.aduz.ayo.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.lantalio.aduz.ayo.BaseActivity;
import com.lantalio.aduz.ayo.CreateActivity;
import com.lantalio.aduz.ayo.DetailActivity;
import com.lantalio.aduz.ayo.R;
import com.lantalio.aduz.ayo.RecordActivity;
import com.lantalio.aduz.ayo.adapter.HistoryAdapter;
import com.lantalio.aduz.ayo.adapter.RecordAdapter;
import com.lantalio.aduz.ayo.bean.MonoResult;
import com.lantalio.aduz.ayo.bean.UpdateEvent;
import com.lantalio.aduz.ayo.util.CommonUtil;

import io.realm.RealmResults;

import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The Mono tab once events or recordings exist: the event list (all, or one day's when a "date"
 * argument is given) and the recordings list, switched by the two tabs at the top.
 */
public class HistoryFragment extends BaseFragment {
    @BindView(R.id.tvTabEvent)
    TextView tvTabEvent;
    @BindView(R.id.tvTabSound)
    TextView tvTabSound;
    @BindView(R.id.rvHistory)
    RecyclerView rvHistory;
    @BindView(R.id.rvSound)
    SwipeRecyclerView rvSound;
    @BindView(R.id.lnNullSound)
    LinearLayout lnNullSound;

    private HistoryAdapter historyAdapter;
    private RecordAdapter recordAdapter;
    private boolean isShowSound;
    /**
     * Recording count when the page opened or the record button was last tapped; a higher count
     * in onResume means a recording was added meanwhile.
     */
    private int soundCreateNum;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_history;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Registers this fragment, so onUpdateEvent below is delivered too.
        createEventBus(messageEvent -> {
        });

        rvHistory.setLayoutManager(new LinearLayoutManager(requireContext()));
        historyAdapter = new HistoryAdapter(requireContext(), queryEvents(), (position, monoResult) -> {
            Intent intent = new Intent(requireContext(), DetailActivity.class);
            intent.putExtra("monoResult", monoResult);
            startActivity(intent);
        });
        rvHistory.setAdapter(historyAdapter);

        rvSound.setLayoutManager(new LinearLayoutManager(requireContext()));
        recordAdapter = new RecordAdapter((BaseActivity) requireActivity(), realm, rvSound);
        // The menu creator and listener must be set before the adapter.
        rvSound.setSwipeMenuCreator(recordAdapter.historySwipeMenuCreator);
        rvSound.setOnItemMenuClickListener(recordAdapter.mHistoryMenuItemClickListener);
        rvSound.setAdapter(recordAdapter);

        // Set by MainActivity.pushSound after a new recording: open on the recordings once.
        boolean pushSound = PreferenceUtil.getBoolean("asf13as8", false);
        if (pushSound) {
            PreferenceUtil.put("asf13as8", false);
        }
        showList(pushSound);
        soundCreateNum = CommonUtil.getSoundNum();
    }

    /**
     * All events, or with a "date" argument such as "2021.03.5" only that day's. The argument is
     * read as year, month and day numbers and turned into the stored "yyyy.MM.dd" form.
     */
    private RealmResults<MonoResult> queryEvents() {
        String date = getArguments() == null ? null : getArguments().getString("date");
        if (TextUtils.isEmpty(date)) {
            return realm.where(MonoResult.class).findAll();
        }
        String[] parts = date.split("\\.");
        String day = String.format(Locale.CHINA, "%d.%02d.%02d", Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
        return realm.where(MonoResult.class).equalTo("date", day).findAll();
    }

    /**
     * Shows the recordings (true) or the events (false) and recolours the two tabs.
     */
    private void showList(boolean sound) {
        isShowSound = sound;
        tvTabEvent.setTextColor(ContextCompat.getColor(requireContext(), sound ? R.color.tv_c5 : R.color.tv_FB4C58));
        tvTabSound.setTextColor(ContextCompat.getColor(requireContext(), sound ? R.color.tv_FB4C58 : R.color.tv_c5));
        rvHistory.setVisibility(sound ? View.GONE : View.VISIBLE);
        rvSound.setVisibility(sound ? View.VISIBLE : View.GONE);
        // RecordAdapter shows it again through showNullSound when the folder is empty.
        lnNullSound.setVisibility(View.GONE);
        historyAdapter.notifyDataSetChanged();
        recordAdapter.notifyDataSetChanged();
    }

    /**
     * Called through MainActivity by RecordAdapter when the recordings folder is empty, while the
     * list is being laid out: the posted requestLayout lays the empty view out again.
     */
    public void showNullSound() {
        if (isShowSound) {
            lnNullSound.setVisibility(View.VISIBLE);
            lnNullSound.post(lnNullSound::requestLayout);
        }
    }

    /**
     * Called by MainActivity when CreateActivity returns 1588 (a recording was added there).
     */
    public void goSoundPush() {
        showList(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateEvent(UpdateEvent updateEvent) {
        historyAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        int soundNum = CommonUtil.getSoundNum();
        showList(isShowSound || soundNum > soundCreateNum);
        soundCreateNum = soundNum;
    }

    @OnClick({R.id.tvTabEvent, R.id.tvTabSound, R.id.tvAddEvent, R.id.tvAddSound})
    protected void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvTabEvent:
                showList(false);
                break;
            case R.id.tvTabSound:
                showList(true);
                break;
            case R.id.tvAddEvent:
                if (ActivityUtils.getTopActivity() instanceof CreateActivity) {
                    return;
                }
                // Started from the activity, so a 1588 result reaches MainActivity.onActivityResult.
                requireActivity().startActivityForResult(new Intent(requireActivity(), CreateActivity.class), 1);
                break;
            case R.id.tvAddSound:
                if (isFastClick()) {
                    return;
                }
                startRecord();
                break;
        }
    }

    /**
     * Recording and storage permissions (CreateFragment's set) through XXPermissions, then
     * RecordActivity.
     */
    private void startRecord() {
        XXPermissions.with(getActivity())
                .permission(CreateFragment.permissions)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(@NonNull List<String> granted, boolean all) {
                        if (all) {
                            soundCreateNum = CommonUtil.getSoundNum();
                            startActivity(new Intent(requireContext(), RecordActivity.class));
                        } else {
                            ToastUtils.showLong(R.string.permission);
                        }
                    }

                    @Override
                    public void onDenied(@NonNull List<String> denied, boolean doNotAskAgain) {
                        ToastUtils.showLong(R.string.permission);
                    }
                });
    }
}
