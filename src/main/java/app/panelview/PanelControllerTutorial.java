/*
 * Full-screen intro panel that pages through drawables named introduction_1, introduction_2 and so
 * on, found by probing resources until a number is missing. The pager holds one extra blank page
 * after the images, and selecting that page, by swiping or with the next button, navigates back.
 * onResume shows the next button for a signed-in user and the login and register buttons
 * otherwise. triggerAutoTutorial opens the panel automatically once per install, guarded by a
 * preferences flag.
 */
package app.panelview;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.MainActivity;
import app.R;
import app.global.CurrentUserViewModel;
import app.global.TextProvider;
import app.injection.ApplicationModule;
import app.topbar.TopBarView;
import app.tracking.TraceableScreen;
import app.view.PageIndicator;

import butterknife.BindView;

import com.wunderfleet.businesscomponents.configuration.FleetRemoteConfig;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class PanelControllerTutorial extends PanelController {
    @BindView(R.id.container_pages) protected ViewPager containerPages;
    @BindView(R.id.container_login) protected View containerLogin;
    @BindView(R.id.button_next) protected PanelWidgetButton buttonNext;
    @BindView(R.id.button_login) protected PanelWidgetButton buttonLogin;
    @BindView(R.id.button_register) protected PanelWidgetButton buttonRegister;
    @BindView(R.id.indicator_page) protected PageIndicator pageIndicator;

    @Inject
    protected Context context;
    @Inject
    protected TextProvider textProvider;
    @Inject
    protected CurrentUserViewModel currentUserViewModel;
    @Inject
    protected FleetRemoteConfig config;

    /**
     * currentPage follows onPageSelected and never takes the blank end index, because selecting
     * that page closes the panel before the assignment.
     */
    private int pageCount, currentPage;
    private List<Integer> imageResourceIdList = new ArrayList<>();

    @Override
    protected int getLayoutRes() {
        return R.layout.panel_content_tutorial;
    }

    @Override
    public DisplayMode getDisplayMode() {
        return DisplayMode.FULL_VIEW;
    }

    @Override
    protected void onCreate() {
        // Injection happens here rather than in a constructor, so context, config and the other
        // injected fields are null until onCreate runs. The static helpers take a Context argument
        // instead.
        ApplicationModule.getComponent().inject(this);

        trackingManager.trackUiScreen(TraceableScreen.ScreenIdentifier.INTRO);

        pageCount = getPageCount(context);

        // Page numbers start at 1, so imageResourceIdList index i holds introduction_(i+1).
        for (int pageNumber = 1; pageNumber <= pageCount; ++pageNumber) {
            int resourceId = getPageResId(context, pageNumber);

            imageResourceIdList.add(resourceId);
        }

        pageIndicator.setCount(pageCount);

        CustomPagerAdapter pagerAdapter = new CustomPagerAdapter();
        containerPages.setAdapter(pagerAdapter);

        containerPages.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (!isUiBound())
                    return;

                // Index pageCount is the blank end page added by getCount; with three images, that
                // is index 3.
                if (position >= pageCount) {
                    // End was reached, close
                    close();
                    return;
                }

                currentPage = position;
                pageIndicator.setPosition(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        buttonNext.setOnClickListener(view -> next());
        buttonNext.setDisplayMode(PanelWidgetButton.DisplayMode.SECONDARY);

        buttonLogin.setOnClickListener(view ->
            new PanelFragment.EventShow(new PanelControllerLogin()).post());
        buttonLogin.setDisplayMode(PanelWidgetButton.DisplayMode.SECONDARY);

        buttonRegister.setOnClickListener(view -> {
            // Remote config decides between the native short registration panel and the web
            // registration flow.
            if (config.isShortNativeRegistrationEnabled()) {
                new PanelFragment.EventShow(new PanelControllerRegistrationPersonalData()).post();
            } else {
                PanelControllerWeb panel = new PanelControllerWeb(PanelControllerWeb.Destination.REGISTRATION);
                new PanelFragment.EventShow(panel).post();
            }
        });
        buttonRegister.setDisplayMode(PanelWidgetButton.DisplayMode.SECONDARY_HOLLOW);

        // Set top bar
        TopBarView topBar = getPanelTopbar();
        topBar.setBarStyle(TopBarView.BarStyle.SECONDARY);
        topBar.setButtonLeft(TopBarView.ButtonType.BACK);
        topBar.setButtonRight(TopBarView.ButtonType.NONE);
        topBar.setLogoEnabled(true);
    }

    public static void triggerAutoTutorial(Context context){
        if (isTutorialAvailable(context)) {
            if(context.getResources().getBoolean(R.bool.feature_intro)) {
                // The flag is written before the panel is shown, so the auto tutorial appears only
                // once even if the user leaves it early. It also requires at least one page and
                // the feature_intro resource flag.
                SharedPreferences sharedPreferences = context.getSharedPreferences("com.evo.sharing.app", Context.MODE_PRIVATE);
                boolean triggered = sharedPreferences.getBoolean("tutorial.auto.triggered", false);
                if (!triggered) {
                    sharedPreferences.edit().putBoolean("tutorial.auto.triggered", true).apply();
                    new PanelFragment.EventShow(new PanelControllerTutorial()).post();
                }
            }
        }
    }

    static boolean isTutorialAvailable(Context context) {
        return getPageCount(context) > 0;
    }

    private static int getPageCount(Context context) {
        int pageCount = 0;
        boolean hasResource = false;
        // getIdentifier returns 0 for a missing name, which ends the probe. With introduction_1 to
        // _3 present the result is 3. A gap stops counting: with _2 missing, _3 is never reached
        // and the count is 1.
        do {
            int resourceId = getPageResId(context, pageCount + 1);
            hasResource = resourceId != 0;
            if (hasResource) {
                pageCount++;
            }
        } while (hasResource);
        return pageCount;
    }

    private static int getPageResId(Context context, int pageNumber) {
        return context.getResources().getIdentifier("introduction_" + pageNumber, "drawable",
            context.getPackageName());
    }

    @Override
    protected void onResume() {
        // Checked on every resume, so the buttons reflect the user state at that moment.
        if (currentUserViewModel.getCurrentUser() != null) {
            containerLogin.setVisibility(View.GONE);
            buttonNext.setVisibility(View.VISIBLE);
        } else {
            containerLogin.setVisibility(View.VISIBLE);
            buttonNext.setVisibility(View.GONE);
        }
    }

    private void next() {
        if (!isUiBound())
            return;

        // Go to next page
        if (currentPage < pageCount) {
            containerPages.setCurrentItem(currentPage + 1);
        } else {
            // Last screen is clicked, close tutorial
            close();
        }
    }

    private void close() {
        new MainActivity.EventNavigateBack().post();
    }

    public class CustomPagerAdapter extends PagerAdapter {
        @Override
        public Object instantiateItem(ViewGroup collection, int position) {
            ImageView view = new ImageView(context);
            view.setScaleType(ImageView.ScaleType.FIT_CENTER);

            // The extra position at pageCount gets an empty ImageView, which forms the blank end
            // page.
            if (position < pageCount) {
                // Set content via image resource id
                view.setImageResource(imageResourceIdList.get(position));
            }

            collection.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup collection, int position, Object view) {
            collection.removeView((View) view);
        }

        @Override
        public int getCount() {
            // +1 for end view
            return pageCount + 1;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the view itself as the page key, so an identity comparison
            // is enough.
            return view == object;
        }
    }
}
