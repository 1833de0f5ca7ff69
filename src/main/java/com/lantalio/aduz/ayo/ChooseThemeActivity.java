/*
 * Shows a theme picker made of a horizontal row of seven category titles, a banner of cards for
 * the current category, a row of page dots, and the shown card's name, tips and background. The
 * category index position picks the cards in getThemeBean and the analytics code in
 * tencentAnalyze. When event 1 arrives on the event bus, position is refreshed from the title
 * adapter's selection and dataInit rebuilds the cards, banner, labels and dots. prePosition tracks
 * the banner page on screen. The use button stores the shown name, tips and background in
 * preferences, posts event 2, reports the category and closes.
 */
package com.lantalio.aduz.ayo;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.blankj.utilcode.util.SizeUtils;
import com.ms.banner.Banner;
import com.ms.banner.transformer.ScaleTransformer;
import com.lantalio.aduz.ayo.adapter.ThemeTitleAdapter;
import com.lantalio.aduz.ayo.bean.ThemeBean;
import com.lantalio.aduz.ayo.view.ThemeViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ChooseThemeActivity extends BaseActivity {
    @BindView(R.id.rvTitle)
    RecyclerView rvTitle;
    @BindView(R.id.bannerView)
    Banner bannerView;
    @BindView(R.id.lnPoint)
    LinearLayout lnPoint;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvTips)
    TextView tvTips;
    @BindView(R.id.rlMain)
    RelativeLayout rlMain;
    /**
     * Category titles, filled once by setRecyclerView and handed to the title adapter.
     */
    List<String> theme = new ArrayList<>();
    private ThemeTitleAdapter adapter;
    /**
     * Each dataInit replaces this list rather than clearing it; the page listener reads the field,
     * so it sees the list last given to the banner.
     */
    private List<ThemeBean> themeBeans = new ArrayList<>();
    /**
     * Index of the category in the theme list and in the switches of getThemeBean and
     * tencentAnalyze; it changes only when event 1 arrives.
     */
    private int position = 0;
    /**
     * Banner page on screen and index of the enabled dot; reset to 0 by each dataInit and read by
     * the use button to pick the saved background.
     */
    private int prePosition = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_choose_theme;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setSwipeBackEnable(false);
        setRecyclerView();
        // The first load uses position 0, the first category.
        dataInit();
        // Only message 1 is handled here: the selected title becomes the category, then everything
        // shown is rebuilt for it.
        createEventBus(event -> {
            if (event.getMessage() == 1) {
                // adapter is null only before setRecyclerView has run, and in that case the old
                // position is kept.
                if (adapter != null) {
                    position = adapter.getSelPosition();
                }
                dataInit();
            }
        });
        createClick();
    }

    private void createClick() {
        addClick(new int[]{R.id.ivClose, R.id.tvUseImmediately}, view -> {
            // Taps flagged by isFastClick are ignored, so a quick double tap does not save and
            // post twice.
            if (isFastClick()) return;
            switch (view.getId()) {
                case R.id.ivClose:
                    finish();
                    break;
                case R.id.tvUseImmediately:
                    // The saved name and tips are taken from the labels, which onPageSelected
                    // keeps in step with the card at prePosition; the background comes from that
                    // same card.
                    PreferenceUtil.put("message_name", tvTitle.getText().toString());
                    PreferenceUtil.put("message_tips", tvTips.getText().toString());
                    PreferenceUtil.put("theme", themeBeans.get(prePosition).getSrc());
                    // Posted after all three values are stored, so a subscriber that reads them on
                    // event 2 gets the new ones.
                    postEventBus(2);
                    tencentAnalyze();
                    finish();
                    break;

            }
        });
    }

    private void tencentAnalyze() {
        // Maps the category index to an event code: index 0 reports "201" and index 6 reports
        // "207"; any other index reports nothing.
        switch (position) {
            case 0:
                tencentAnalyze("201");
                break;
            case 1:
                tencentAnalyze("202");
                break;
            case 2:
                tencentAnalyze("203");
                break;
            case 3:
                tencentAnalyze("204");
                break;
            case 4:
                tencentAnalyze("205");
                break;
            case 5:
                tencentAnalyze("206");
                break;
            case 6:
                tencentAnalyze("207");
                break;
        }
    }

    /**
     * This order must match the case order in getThemeBean and tencentAnalyze, because all three
     * are read by the same index.
     */
    private void setRecyclerView() {

        theme.add("节日");
        theme.add("学业");
        theme.add("生日");
        theme.add("生活");
        theme.add("运动");
        theme.add("爱情");
        theme.add("工作");
        // The adapter gets the list itself, and its getSelPosition is the index the event handler
        // copies into position.
        adapter = new ThemeTitleAdapter(this, theme);
        rvTitle.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvTitle.setAdapter(adapter);

    }

    private void dataInit() {
        // prePosition must be 0 before getThemeBean, because setPoint enables the dot at
        // prePosition and each rebuild starts on the first card.
        prePosition = 0;
        themeBeans = new ArrayList<>();
        getThemeBean();
        ThemeViewHolder viewHolder = new ThemeViewHolder();
        // The off-screen limit equals the card count, which is 4, so every card page is kept
        // built; the start page is prePosition, which is 0.
        bannerView.setPages(themeBeans, viewHolder).setOffscreenPageLimit(themeBeans.size()).setBannerStyle(0)
                .setBannerAnimation(ScaleTransformer.class).setCurrentPage(prePosition).start();
        // position must be in 0..6, because any other value leaves themeBeans empty and get(0)
        // throws.
        tvTitle.setText(themeBeans.get(0).getName());
        tvTips.setText(themeBeans.get(0).getTips());
        rlMain.setBackgroundResource(themeBeans.get(0).getSrc());

        // A new listener is set on every rebuild; it reads the fields, so it works with the newest
        // list.
        bannerView.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Moves the highlight. For example, going from page 0 to page 2 turns dot 0 off
                // and dot 2 on, then stores 2 in prePosition.
                lnPoint.getChildAt(prePosition).setEnabled(false);
                lnPoint.getChildAt(position).setEnabled(true);
                prePosition = position;
                tvTitle.setText(themeBeans.get(position).getName());
                tvTips.setText(themeBeans.get(position).getTips());
                rlMain.setBackgroundResource(themeBeans.get(position).getSrc());
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }


    private void getThemeBean() {
        themeBeans = new ArrayList<>();
        // Each valid category adds exactly four cards, each holding a background resource,
        // category, name and tips, so the banner and the dots get four entries.
        switch (position) {
            case 0:
                themeBeans.add(new ThemeBean(R.mipmap.icon_0_1, "节日", "元旦", "新年快乐呀，万事胜意~"));
                themeBeans.add(new ThemeBean(R.mipmap.icon_0_2, "节日", "端午节", "端午安康"));
                themeBeans.add(new ThemeBean(R.mipmap.icon_0_3, "节日", "中秋节", "花好月圆~"));
                themeBeans.add(new ThemeBean(R.mipmap.icon_0_4, "节日", "国庆节", "祖国母亲生日快乐呀"));
                break;
            case 1:
                themeBeans.add(new ThemeBean(R.mipmap.icon_1_1, "学业", "期末考核结束", "终于可以暂时放松一下啦"));
                themeBeans.add(new ThemeBean(R.mipmap.icon_1_2, "学业", "教资考试通过了", "努力没有白费，继续加油"));
                themeBeans.add(new ThemeBean(R.mipmap.icon_1_3, "学业", "今年学年奖学金", "努力的人正在更努力，不要懈怠呀"));
                themeBeans.add(new ThemeBean(R.mipmap.icon_1_4, "学业", "开始准备等级考试", "自律生活准备随时开启呀"));
                break;
            case 2:
                themeBeans.add(new ThemeBean(R.mipmap.icon_3_1, "生日", "我的生日", "愿心想事成，所有愿望都能实现呀"));
                themeBeans.add(new ThemeBean(R.mipmap.icon_3_2, "生日", "爸爸生日", "记得回家陪爸爸过生日呀"));
                themeBeans.add(new ThemeBean(R.mipmap.icon_3_3, "生日", "妈妈生日", "陪妈妈去逛街买礼物呀"));
                themeBeans.add(new ThemeBean(R.mipmap.icon_3_4, "生日", "男朋友生日", "悄悄准备了惊喜"));
                break;
            case 3:
                themeBeans.add(new ThemeBean(R.mipmap.icon_4_1, "生活", "入手心仪的TF80", "幸福指数上升"));
                themeBeans.add(new ThemeBean(R.mipmap.icon_4_2, "生活", "见了多年没见的朋友", "且行且珍惜呀"));
                themeBeans.add(new ThemeBean(R.mipmap.icon_4_3, "生活", "去看了花海", "浪漫的花海"));
                themeBeans.add(new ThemeBean(R.mipmap.icon_4_4, "生活", "尝试了DIY手工", "体验感非常棒"));
                break;
            case 4:
                themeBeans.add(new ThemeBean(R.mipmap.icon_5_1, "运动", "开始keep运动", "今年运动开始了"));
                themeBeans.add(new ThemeBean(R.mipmap.icon_5_2, "运动", "健身房打卡一个月", "坚持就是胜利呀"));
                themeBeans.add(new ThemeBean(R.mipmap.icon_5_3, "运动", "尝试了卡丁车", "热爱，期待下次"));
                themeBeans.add(new ThemeBean(R.mipmap.icon_5_4, "运动", "学了爵士舞", "兴趣是最好的老师"));
                break;
            case 5:
                themeBeans.add(new ThemeBean(R.mipmap.icon_6_1, "爱情", "收到TA的今年第一份惊喜", "永远浪漫"));
                themeBeans.add(new ThemeBean(R.mipmap.icon_6_2, "爱情", "有了情侣装", "开开心心"));
                themeBeans.add(new ThemeBean(R.mipmap.icon_6_3, "爱情", "见了TA的好朋友们", "慢慢融入彼此的朋友圈呀"));
                themeBeans.add(new ThemeBean(R.mipmap.icon_6_4, "爱情", "一起看日出呀", "岁月静好"));
                break;
            case 6:
                themeBeans.add(new ThemeBean(R.mipmap.icon_7_1, "工作", "本月工作任务提前完成啦", "累并快乐着"));
                themeBeans.add(new ThemeBean(R.mipmap.icon_7_2, "工作", "培训学习新技能", "学无止境"));
                themeBeans.add(new ThemeBean(R.mipmap.icon_7_3, "工作", "新项目完成的还有待提高", "继续努力，遇见更好的自己"));
                themeBeans.add(new ThemeBean(R.mipmap.icon_7_4, "工作", "调薪了呀", "离财富自由更近一小步"));
                break;
        }
        // Dots are rebuilt right after the list, so their count follows themeBeans.size().
        setPoint();
    }

    private void setPoint() {
        // Old dots are removed first; without this, each rebuild would add four more.
        if (lnPoint != null) lnPoint.removeAllViews();
        if (themeBeans != null && themeBeans.size() != 0) {
            for (int i = 0; i < themeBeans.size(); i++) {
                ImageView imageView = new ImageView(this);
                imageView.setBackgroundResource(R.drawable.point_selector);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // The first dot starts enabled with no margin. Each later dot starts disabled and
                // sits 10dp, converted to pixels, after the one before.
                if (i == 0) {
                    imageView.setEnabled(true);
                } else {
                    imageView.setEnabled(false);
                    params.leftMargin = SizeUtils.dp2px(10f);
                }
                imageView.setLayoutParams(params);
                lnPoint.addView(imageView);
            }
            // Applies the selection from prePosition: dot 0 is switched off and dot prePosition
            // on. When prePosition is 0, both lines touch the same dot and it ends enabled.
            lnPoint.getChildAt(0).setEnabled(false);
            lnPoint.getChildAt(prePosition).setEnabled(true);
        }
    }
}
