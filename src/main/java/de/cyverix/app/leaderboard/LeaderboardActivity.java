/*
 * Shows a leaderboard list for one meeting module, filtered by event, sex, age group and split,
 * with filter buttons built from the module's filter configuration either in a pop-up filter board
 * or in a horizontal bar. Each filter button carries a FilterOnClickListener that records its key
 * in selectedFilterMap under the filter type. An event or sex change rebuilds the age-group
 * buttons from ageGroupFilterMap, any non-split change reloads the splits, and a leaderboard load
 * runs only once every required filter type has a key. When splits arrive, one split button is
 * auto-clicked, which loads the leaderboard. While the activity is started, a Timer periodically
 * reloads splits on the UI thread, skipping ticks while the filter board is open.
 */
package de.cyverix.app.leaderboard;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import de.cyverix.app.R;
import de.cyverix.app.common.AppConstants;
import de.cyverix.app.common.AppUtils;
import de.cyverix.app.common.MeetingBaseActivity;
import de.cyverix.app.common.ProgressBarDelayedStarter;
import de.cyverix.app.common.dom.AgeGroup;
import de.cyverix.app.common.dom.Event;
import de.cyverix.app.common.dom.Filter;
import de.cyverix.app.common.dom.I18N;
import de.cyverix.app.common.dom.modules.LeaderboardModule;
import de.cyverix.app.common.widget.MikaTextView;
import de.cyverix.app.databinding.ActivityLeaderboardBinding;
import de.cyverix.app.databinding.ToolbarBinding;
import de.cyverix.app.leaderboard.dom.EventSplitConfig;
import de.cyverix.app.leaderboard.dom.Leaders;
import de.cyverix.app.leaderboard.task.api.AgeGroupAsyncTask;
import de.cyverix.app.leaderboard.task.api.EventSplitsAsyncTask;
import de.cyverix.app.leaderboard.task.api.LeaderAsyncTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import com.nex3z.flowlayout.FlowLayout;
import org.apache.commons.lang3.StringUtils;

public class LeaderboardActivity extends MeetingBaseActivity implements EventSplitsAsyncTask.EventSplitsLoader, LeaderAsyncTask.LeaderLoader {

    /**
     * Left padding in pixels for the label and value of each entry in the selected-filter
     * overview.
     */
    private static final int SELECTED_FILTER_PADDING = AppUtils.convertDpToPixel(12);
    /**
     * Vertical padding in pixels above and below each filter group heading on the filter board.
     */
    private static final int FILTER_NAME_PADDING = AppUtils.convertDpToPixel(10);

    /**
     * Log tag taken once from the base class and used by every Log call here.
     */
    private final String tag = super.getTag();
    /**
     * Cache of age groups keyed by (event key, sex), filled by cacheAgeGroups. Each list starts
     * with a synthetic "All" entry whose key is "_all".
     */
    final Map<Pair<String, String>, List<AgeGroup>> ageGroupFilterMap = new HashMap<>();
    /**
     * Filter types that must all have a key in selectedFilterMap before loadLeaderboard sends a
     * request; rebuilt by initRequiredFilter from the module's configured filters.
     */
    final Set<String> requiredFilter = new HashSet<>();
    /**
     * Current selection per filter type ("split", "eventkey", "sex", "ageGroup"), mapped to the
     * key stored as the selected button's tag. Listeners read it to find the button to deselect
     * and remove the entry on deselection.
     */
    Map<String, String> selectedFilterMap = new HashMap<>();
    private TextView splitMainViewSelectedFilter;
    private FlowLayout splitFlowLayout;
    private TextView ageGroupMainViewSelectedFilter;
    private FlowLayout ageGroupFlowLayout;
    private ProgressBarDelayedStarter progressBarStarter;
    /**
     * Null while no periodic refresh is scheduled; startTimer and stopTimer keep at most one live
     * Timer here.
     */
    private Timer leaderboardUpdateTimer;
    /**
     * Posted to the UI thread by each timer tick, so onUpdateTimerTick can touch views.
     */
    private final Runnable leaderboardUpdateTimerRunnable = this::onUpdateTimerTick;
    private LeaderboardModule module;
    private LeaderboardListAdapter adapter;
    /**
     * Set only while a FilterOnClickListener.onClick runs. A non-null value lets the nested
     * deselect click pass the "already selected" guard.
     */
    private TextView clickedFilterItem;
    /**
     * True while the filter board is shown. Clicks and timer ticks then skip leaderboard loads and
     * the progress bar until hideFilterBoard.
     */
    boolean isFilterPanelOpen = false;
    /**
     * True between onStart and onStop; a timer tick that finds it false cancels the timer.
     */
    boolean isActive = false;
    private ActivityLeaderboardBinding binding;
    private ToolbarBinding toolbarBinding;

    @Override
    public String getScreenName() {
        return "Leaderboard";
    }

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Without module configuration the method returns before inflating, so binding stays null;
        // onStart and onStop use the same guard to skip their work.
        super.onCreate(savedInstanceState);

        if (getMissingConfig()) return;

        binding = ActivityLeaderboardBinding.inflate(getLayoutInflater());
        // The toolbar binding is bound onto the leaderBoard view of the inflated layout, so it
        // must come after inflate and before the toolbar is used as action bar.
        toolbarBinding = ToolbarBinding.bind(binding.leaderBoard);
        setContentView(binding.getRoot());
        setSupportActionBar(toolbarBinding.toolbar);
        //noinspection ConstantConditions
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // The module must be resolved before initFilter and initTheme, which read its filters,
        // colors and assets.
        module = (LeaderboardModule) getMeetingConfig().getModuleByName(getModuleName());
        initNavigationDrawer();

        // Items are fed through LeaderboardListAdapter.updateData in onLeaderLoaded once a
        // leaderboard request returns.
        binding.leaderboardListResults.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        binding.leaderboardListResults.setLayoutManager(mLayoutManager);
        adapter = new LeaderboardListAdapter(this);
        binding.leaderboardListResults.setAdapter(adapter);

        // Building the filters auto-clicks the first event and sex buttons, which starts split
        // loading and the timer before onStart runs.
        initFilter(module);
        initTheme();

    }

    /**
     * Adds one label/value column to the selected-filter overview row and makes that row visible.
     * It returns the value TextView, which the filter's listener fills with the text of the
     * selected button. Its parent column is what initAgeGroupFilter hides along with the age-group
     * filter.
     */
    private TextView addSelectedFilterOverviewItem(Filter filter) {
        // show filter bar
        binding.leaderboardSelectedFilterOverview.setVisibility(View.VISIBLE);

        // item label
        TextView label = new MikaTextView(LeaderboardActivity.this);
        // The starred filter name is passed as the alternative text for the localized filter name.
        label.setText(getI18nString(filter.getName(), "*** " + filter.getName() + " ***"));
        label.setTextSize(14);
        label.setPadding(SELECTED_FILTER_PADDING, 0, 0, 0);
        label.setTextColor(module.getColor(11, Color.WHITE));
        label.setLines(1);
        label.setMaxLines(1);
        label.setEllipsize(android.text.TextUtils.TruncateAt.END);

        // item value
        TextView value = new MikaTextView(LeaderboardActivity.this);
        value.setPadding(SELECTED_FILTER_PADDING, 0, 0, 0);
        value.setTypeface(value.getTypeface(), Typeface.BOLD);
        value.setTextSize(16);
        value.setTextColor(module.getColor(11, Color.WHITE));
        value.setLines(1);
        value.setMaxLines(1);
        value.setEllipsize(android.text.TextUtils.TruncateAt.END);

        // Zero width with weight 1 makes all overview columns share the row width equally;
        // over-long text is cut with an ellipsis.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.weight = 1;

        LinearLayout item = new LinearLayout(LeaderboardActivity.this);
        item.setOrientation(LinearLayout.VERTICAL);
        item.setGravity(Gravity.CENTER_VERTICAL);
        item.addView(label);
        item.addView(value);
        item.setLayoutParams(params);

        binding.leaderboiardSelectedFilterList.addView(item);

        return value;
    }

    /**
     * Returns true when every type in requiredFilter has an entry in selectedFilterMap. An empty
     * requiredFilter yields true.
     */
    private boolean areRequiredFilterSelected() {
        for (String filter : requiredFilter) {
            if (!selectedFilterMap.containsKey(filter)) {
                return false;
            }
        }

        return true;
    }

    private FlowLayout createFilterFlowLayout() {
        FlowLayout flowLayout = new FlowLayout(this);
        flowLayout.setChildSpacing(AppConstants.UI.FILTER_FLOW_LAYOUT_ITEM_SPACING);
        flowLayout.setRowSpacing(AppConstants.UI.FILTER_FLOW_LAYOUT_ITEM_SPACING);
        return flowLayout;
    }

    private TextView createFilterGroupLabel(String label) {
        TextView groupLabel = new MikaTextView(this);
        groupLabel.setText(label);
        groupLabel.setTypeface(groupLabel.getTypeface(), Typeface.BOLD);
        groupLabel.setPadding(0, FILTER_NAME_PADDING, 0, FILTER_NAME_PADDING);
        groupLabel.setTextColor(module.getColor(11, Color.WHITE));
        return groupLabel;
    }

    /**
     * Builds a new background per call from module color slots: fill and 2-pixel stroke differ by
     * selected state and by bar or board placement, with the given Color constants as fallbacks.
     */
    private Drawable getFilterItemBackground(boolean selected, boolean isBarItem) {
        GradientDrawable background = new GradientDrawable();
        if (selected) {
            if (isBarItem) {
                background.setColor(module.getColor(14, Color.WHITE));
                background.setStroke(2, module.getColor(20, Color.BLACK));
            } else {
                background.setColor(module.getColor(10, Color.WHITE));
                background.setStroke(2, module.getColor(18, Color.BLACK));
            }
        } else {
            if (isBarItem) {
                background.setColor(module.getColor(13, Color.DKGRAY));
                background.setStroke(2, module.getColor(19, Color.GRAY));
            } else {
                background.setColor(module.getColor(9, Color.DKGRAY));
                background.setStroke(2, module.getColor(17, Color.GRAY));
            }
        }
        return background;
    }

    /**
     * The "_all" pseudo key of the synthetic All age group is sent to the server as null, meaning
     * no age-group restriction; any other value, including null, is passed through.
     */
    private String getSelectedAgeGroupFilterKey() {
        String selectedAgeGroup = selectedFilterMap.get("ageGroup");
        return "_all".equals(selectedAgeGroup) ? null : selectedAgeGroup;
    }

    /**
     * Cancels a pending delayed start, if any, and hides the indicator. Clearing the field lets
     * the next showProgressBar create a new starter.
     */
    private void hideProgressBar() {
        if (progressBarStarter != null) {
            progressBarStarter.cancel();
            progressBarStarter = null;
        }
        binding.leaderboardLoadIndicator.setVisibility(View.INVISIBLE);
    }

    /**
     * Age groups are requested for all event keys of the "eventkey" filter. Without such a filter
     * nothing is built, and ageGroupFlowLayout stays null, which makes showAgeGroups a no-op. Its
     * buttons are filled later by showAgeGroups.
     */
    private void initAgeGroupFilter(Filter filter) {
        Filter eventFilter = module.getFilterByType("eventkey");
        if (eventFilter != null) {
            List<String> itemPriorities = eventFilter.getItems();
            loadAgeGroups(itemPriorities);

            ageGroupFlowLayout = createFilterFlowLayout();

            if (filter.hasMenuStyle()) {
                ageGroupMainViewSelectedFilter = addSelectedFilterOverviewItem(filter);
                TextView groupLabel = createFilterGroupLabel(getI18nString(filter.getName(), "*** " + filter.getName() + " ***"));
                binding.filterContainer.addView(groupLabel);
                binding.filterContainer.addView(ageGroupFlowLayout);
                // The keyed tags let showAgeGroups hide or show the group heading and the overview
                // column together with the buttons. In bar style these tags are never set.
                ageGroupFlowLayout.setTag(R.id.related_label, groupLabel);
                ageGroupFlowLayout.setTag(R.id.selected_filter_info, ageGroupMainViewSelectedFilter.getParent());
            } else {
                // show filter bar
                binding.leaderboardSelectedFilterOverviewBar.setVisibility(View.VISIBLE);

                ageGroupFlowLayout.setFlow(false);
                ageGroupFlowLayout.setPadding(AppConstants.UI.FILTER_FLOW_LAYOUT_ITEM_SPACING, 0, 0, 0);
                binding.leaderboiardSelectedFilterListBar.addView(ageGroupFlowLayout);
            }
        }
    }

    /**
     * Builds one button per configured event key, labeled with the event name, then the event
     * definition's name text, or "--- key ---" when the key is unknown. The first button is
     * clicked programmatically so an event is selected from the start.
     */
    private void initEventFilter(Filter filter) {
        TextView mainViewSelectedFilter;

        // In menu style the buttons go onto the filter board under a heading, with an overview
        // entry showing the choice. In bar style they go into a non-wrapping row in the filter
        // bar, and no overview text is updated.
        FlowLayout flowLayout = createFilterFlowLayout();
        if (filter.hasMenuStyle()) {
            mainViewSelectedFilter = addSelectedFilterOverviewItem(filter);
            binding.filterContainer.addView(createFilterGroupLabel(getI18nString(filter.getName(), "*** " + filter.getName() + " ***")));
            binding.filterContainer.addView(flowLayout);
        } else {
            mainViewSelectedFilter = null;

            // show filter bar
            binding.leaderboardSelectedFilterOverviewBar.setVisibility(View.VISIBLE);

            flowLayout.setFlow(false);
            flowLayout.setPadding(AppConstants.UI.FILTER_FLOW_LAYOUT_ITEM_SPACING, 0, 0, 0);
            binding.leaderboiardSelectedFilterListBar.addView(flowLayout);
        }

        boolean first = true;
        List<String> itemPriorities = filter.getItems();
        for (String key : itemPriorities) {
            TextView button = new MikaTextView(LeaderboardActivity.this);
            button.setPadding(AppConstants.UI.FILTER_BUTTON_PADDING_HORIZONTAL, AppConstants.UI.FILTER_BUTTON_PADDING_VERTICAL, AppConstants.UI.FILTER_BUTTON_PADDING_HORIZONTAL, AppConstants.UI.FILTER_BUTTON_PADDING_VERTICAL);
            button.setGravity(Gravity.CENTER);
            button.setTextColor(module.getColor(11, Color.WHITE));
            button.setBackground(getFilterItemBackground(false, filter.hasBarStyle()));
            button.setOnClickListener(new FilterOnClickListener(filter.getType(), mainViewSelectedFilter, filter.hasBarStyle()));

            Event event = getMeetingConfig().getGlobal().getEvents().get(key);
            String name;
            if (event != null) {
                name = StringUtils.isNotBlank(event.getName()) ? event.getName() : event.getEventDefinition().getNameText();
            } else {
                 name = String.format("--- %s ---", key);
            }
            button.setText(name);
            button.setTag(key);

            flowLayout.addView(button);

            // The programmatic click marks the button, stores the key, rebuilds age groups and
            // requests splits. A leaderboard load is skipped there until all required filters are
            // set.
            if (first) {
                // select first event
                button.callOnClick();

                selectedFilterMap.put(filter.getType(), key);

                first = false;
            }
        }
    }

    /**
     * Filters are set up in the module's order. An unknown type throws
     * UnsupportedOperationException, and a filter without type stops the loop and skips the
     * listener and layout setup below.
     */
    private void initFilter(LeaderboardModule module) {
        initRequiredFilter();

        for (Filter filter : module.getFilters()) {
            String filterType = filter.getType();
            if (filterType == null) {
                Log.w(tag, "No filter type defined in filter: " + filter);
                return;
            }

            switch (filterType) {
                case "split" -> initSplitFilter(filter);
                case "eventkey" -> initEventFilter(filter);
                case "ageGroup" -> initAgeGroupFilter(filter);
                case "sex" -> initSexFilter(filter);
                default -> throw new UnsupportedOperationException("Unsupported Filter Type: " + filterType);
            }
        }

        // add click listener to whole bar but once
        binding.leaderboardSelectedFilterOverview.setOnClickListener(v -> showFilterBoard(v));

        // style view
        binding.leaderboardFilterShowResultButton.setBackgroundColor(module.getColor(10, Color.WHITE));
        binding.leaderboardFilterShowResultButton.setTextColor(module.getColor(12, Color.DKGRAY));
        binding.leaderboardFilterShowResultButton.setOnClickListener(v -> hideFilterBoard(v));

        binding.leaderboardListResultsDisabler.setOnClickListener(v -> {
            // blind clicks
        });

        // When the filter bar or the overview is still GONE after filter setup, the result list
        // gets a 60 dp top margin in pixels. If the overview is gone, the bar's margins are also
        // set to zero. With both visible, the layout's own margins stay.
        if (binding.leaderboardSelectedFilterOverviewBar.getVisibility() == View.GONE || binding.leaderboardSelectedFilterOverview.getVisibility() == View.GONE) {
            // ListView
            ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams)binding.leaderboardListResults.getLayoutParams();
            param.setMargins(0, AppUtils.convertDpToPixel(60), 0, 0);
            binding.leaderboardListResults.setLayoutParams(param);

            if (binding.leaderboardSelectedFilterOverview.getVisibility() == View.GONE) {
                // FilterOverview
                ViewGroup.MarginLayoutParams param2 = (ViewGroup.MarginLayoutParams)binding.leaderboardSelectedFilterOverviewBar.getLayoutParams();
                param2.setMargins(0, 0, 0, 0);
                binding.leaderboardSelectedFilterOverviewBar.setLayoutParams(param2);
            }
        }
    }

    /**
     * The required set mirrors which filter types the module defines, so a module without, say, an
     * age-group filter can load with only the remaining types selected.
     */
    private void initRequiredFilter() {
        requiredFilter.clear();
        if (module.getFilterByType("split") != null) {
            requiredFilter.add("split");
        }
        if (module.getFilterByType("eventkey") != null) {
            requiredFilter.add("eventkey");
        }
        if (module.getFilterByType("sex") != null) {
            requiredFilter.add("sex");
        }
        if (module.getFilterByType("ageGroup") != null) {
            requiredFilter.add("ageGroup");
        }
    }

    /**
     * Same construction as initEventFilter, but labels come from the localized LEADERBOARD_SEX key
     * with "%@" replaced by the item key. Only "M", "W" and "X" are translated; other keys show
     * "undefined".
     */
    private void initSexFilter(Filter filter) {
        TextView mainViewSelectedFilter;

        FlowLayout flowLayout = createFilterFlowLayout();
        if (filter.hasMenuStyle()) {
            mainViewSelectedFilter = addSelectedFilterOverviewItem(filter);
            binding.filterContainer.addView(createFilterGroupLabel(getI18nString(filter.getName(), "*** " + filter.getName() + " ***")));
            binding.filterContainer.addView(flowLayout);
        } else {
            mainViewSelectedFilter = null;

            // show filter bar
            binding.leaderboardSelectedFilterOverviewBar.setVisibility(View.VISIBLE);

            flowLayout.setFlow(false);
            flowLayout.setPadding(AppConstants.UI.FILTER_FLOW_LAYOUT_ITEM_SPACING, 0, 0, 0);
            binding.leaderboiardSelectedFilterListBar.addView(flowLayout);
        }

        boolean first = true;
        for (String key : filter.getItems()) {
            TextView button = new MikaTextView(LeaderboardActivity.this);
            button.setPadding(AppConstants.UI.FILTER_BUTTON_PADDING_HORIZONTAL, AppConstants.UI.FILTER_BUTTON_PADDING_VERTICAL, AppConstants.UI.FILTER_BUTTON_PADDING_HORIZONTAL, AppConstants.UI.FILTER_BUTTON_PADDING_VERTICAL);
            button.setGravity(Gravity.CENTER);
            button.setTextColor(module.getColor(11, Color.WHITE));
            button.setBackground(getFilterItemBackground(false, filter.hasBarStyle()));
            button.setOnClickListener(new FilterOnClickListener(filter.getType(), mainViewSelectedFilter, filter.hasBarStyle()));

            String name = switch (key) {
                case "M", "W", "X" -> getI18nString(I18N.Key.LEADERBOARD_SEX.getKey().replace("%@", key));
                default -> "undefined";
            };
            button.setText(name);
            button.setTag(key);

            flowLayout.addView(button);

            if (first) {
                // select first item
                button.callOnClick();

                selectedFilterMap.put(filter.getType(), key);

                first = false;
            }
        }
    }

    /**
     * Only the container is created here; onEventSplitsLoaded fills splitFlowLayout with one
     * button per loaded split.
     */
    private void initSplitFilter(Filter filter) {
        splitFlowLayout = createFilterFlowLayout();
        if (filter.hasMenuStyle()) {
            splitMainViewSelectedFilter = addSelectedFilterOverviewItem(filter);
            binding.filterContainer.addView(createFilterGroupLabel(getI18nString(filter.getName(), "*** " + filter.getName() + " ***")));
            binding.filterContainer.addView(splitFlowLayout);
        } else {
            // show filter bar
            binding.leaderboardSelectedFilterOverviewBar.setVisibility(View.VISIBLE);

            splitFlowLayout.setFlow(false);
            splitFlowLayout.setPadding(AppConstants.UI.FILTER_FLOW_LAYOUT_ITEM_SPACING, 0, 0, 0);
            binding.leaderboiardSelectedFilterListBar.addView(splitFlowLayout);
        }
    }

    /**
     * Applies module colors to the overview, bar and board backgrounds. The filter-settings icon
     * is loaded with Picasso only when the module gives a non-blank asset URL.
     */
    private void initTheme() {
        initToolbarTheme();

        binding.leaderboardSelectedFilterOverview.setBackgroundColor(module.getColor(9, Color.DKGRAY));
        binding.leaderboardSelectedFilterOverviewBar.setBackgroundColor(module.getColor(13, Color.DKGRAY));
        binding.leaderboardFilterBoard.setBackgroundColor(module.getColor(9, Color.DKGRAY));

        final String assetUrl = AppUtils.getImageUrl(module.getAssetUrl("imgFilterSettings"));
        if (StringUtils.isNotBlank(assetUrl)) {
            RequestCreator request = Picasso.with(this).load(assetUrl);
            request.noPlaceholder();
            request.into(binding.leaderboiardSelectedFilterListIcon);
        }

        binding.leaderboardFilterShowResultButton.setText(getI18nString(I18N.Key.LEADERBOARD_FILTER_BUTTON_APPLY));
        binding.leaderboardNoResults.setText(getI18nString(I18N.Key.LEADERBOARD_MESSAGE_CONTENT_NORESULTS));
    }

    /**
     * Colors the action bar, navigation icon and title from module slots, and passes the action
     * bar color and the module's light-status-bar flag to setAppBarColors.
     */
    private void initToolbarTheme() {
        //noinspection ConstantConditions
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(module.getColor(22, Color.LTGRAY)));
        toolbarBinding.toolbar.getNavigationIcon().setColorFilter(new PorterDuffColorFilter(module.getColor(23, Color.BLACK), PorterDuff.Mode.SRC_IN));
        toolbarBinding.toolbarTitle.setText(getI18nString(module.getCaptionTile(), "*** Leaderboard ***"));
        toolbarBinding.toolbarTitle.setTextColor(module.getColor(24, Color.BLACK));
        setAppBarColors(module.getColor(22, Color.LTGRAY), module.getLightStatusBar());
    }

    /**
     * The disabler view is shown with the board so clicks on the result list are swallowed while
     * filters are edited.
     */
    private void showFilterBoard(View v) {
        binding.leaderboardFilterBoard.setVisibility(View.VISIBLE);
        binding.leaderboardListResultsDisabler.setVisibility(View.VISIBLE);
        isFilterPanelOpen = true;
        binding.leaderboardNoResults.setVisibility(View.INVISIBLE);
    }

    /**
     * Because clicks made while the board was open skip loadLeaderboard, closing the board runs
     * the load for the selection made there.
     */
    private void hideFilterBoard(View v) {
        binding.leaderboardFilterBoard.setVisibility(View.GONE);
        binding.leaderboardListResultsDisabler.setVisibility(View.GONE);
        isFilterPanelOpen = false;
        loadLeaderboard();
    }

    /**
     * Store given array in the cache, grouped by event key and sex.
     *
     * @param data age groups to cache
     */
    private void cacheAgeGroups(AgeGroup[] data) {
        // get selected values
        String selEventKey = selectedFilterMap.get("eventkey");
        // The selected event and sex decide which group's "All" entry may be auto-selected below.
        String selSex = selectedFilterMap.get("sex");

        for (AgeGroup ageGroup : data) {
            // add age group to cache
            Pair<String, String> key = new Pair<>(ageGroup.getEventKey(), ageGroup.getSex());
            List<AgeGroup> cachedAgeGroupList = ageGroupFilterMap.get(key);
            // The first age group seen for a (event, sex) pair creates its list with the "All"
            // entry at index 0. Example: groups for (E1,M), (E1,M), (E1,W) give lists [All, g1,
            // g2] and [All, g3].
            if (cachedAgeGroupList == null) {
                // create the "All" item
                AgeGroup allAgeGroup = new AgeGroup(null, null, ageGroup.getEventKey(), null, null, getI18nString(I18N.Key.EVENTS__ALL_NAME), ageGroup.getSex(), "_all");

                // put into cache
                cachedAgeGroupList = new ArrayList<>(data.length + 1);
                cachedAgeGroupList.add(allAgeGroup);
                ageGroupFilterMap.put(key, cachedAgeGroupList);

                // auto select "All" if not set yet and the key matches
                if (!selectedFilterMap.containsKey("ageGroup") && StringUtils.equals(selEventKey, ageGroup.getEventKey()) && StringUtils.equals(selSex, ageGroup.getSex())) {
                    selectedFilterMap.put("ageGroup", allAgeGroup.getKey());
                }
            }
            cachedAgeGroupList.add(ageGroup);
        }
    }

    /**
     * Auto select first age group if none is selected
     * Show age group depending on event and sex selection
     *
     * @param success if data was loaded successfully
     */
    private void handleAgeGroupsLoaded(boolean success) {
        // On failure nothing is selected or shown, so the age-group buttons keep their previous
        // state.
        Log.d(tag, String.format("AgeGroups load successFinish: %s", success));
        if (success) {
            String selEventKey = selectedFilterMap.get("eventkey");
            String selSex = selectedFilterMap.get("sex");
            // auto select first age group if none is selected
            if (!selectedFilterMap.containsKey("ageGroup")) {
                // When cacheAgeGroups created the list, index 0 is the "All" entry, so its key
                // "_all" is chosen.
                List<AgeGroup> list = ageGroupFilterMap.get(new Pair<>(selEventKey, selSex));
                if (list != null && !list.isEmpty()) {
                    AgeGroup ageGroup = list.get(0);
                    selectedFilterMap.put("ageGroup", ageGroup.getKey());
                }
            }
            showAgeGroups(selEventKey, selSex);
        }
    }


    /**
     * Runs on the UI thread via leaderboardUpdateTimerRunnable. A refresh reloads splits, and
     * their auto-clicked split button then reloads the leaderboard.
     */
    private void onUpdateTimerTick() {
        Log.v(tag, "triggered leaderboardUpdateTimer");

        if (isActive) {
            if (!isFilterPanelOpen) {
                loadEventSplits();
            }
        } else {
            stopTimer();
        }
    }

    /**
     * Clearing the cache before the task starts means showAgeGroups finds no groups until
     * cacheAgeGroups refills it. Results arrive through cacheAgeGroups and then
     * handleAgeGroupsLoaded.
     */
    private void loadAgeGroups(List<String> eventKeyPriorities) {
        if (!isFilterPanelOpen) {
            showProgressBar();
        }
        // clear the cache before loading
        ageGroupFilterMap.clear();
        // start the load process
        new AgeGroupAsyncTask(this, getMeetingId(), eventKeyPriorities, this::cacheAgeGroups, this::handleAgeGroupsLoaded)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void loadEventSplits() {
        if (!isFilterPanelOpen) {
            showProgressBar();
        }

        // Splits depend on the event, so no request is sent without an event key. The progress bar
        // started above still runs in that case.
        boolean ready = selectedFilterMap.containsKey("eventkey");
        Log.d(tag, String.format("loadEventSplits('%s', '%s', '%s') - ready: %s", selectedFilterMap.get("eventkey"), selectedFilterMap.get("sex"), selectedFilterMap.get("ageGroup"), ready));
        if (ready) {
            new EventSplitsAsyncTask(this, this)
                    .execute(getMeetingId(), selectedFilterMap.get("eventkey"), selectedFilterMap.get("sex"), getSelectedAgeGroupFilterKey());
        }
    }

    /**
     * The request always asks for page "0" with the global default page size; the result arrives
     * in onLeaderLoaded.
     */
    private void loadLeaderboard() {
        if (areRequiredFilterSelected()) {
            if (!isFilterPanelOpen) {
                showProgressBar();
            }

            Log.d(tag, String.format("loadLeaderboard('%s', '%s', '%s', '%s')", selectedFilterMap.get("eventkey"), selectedFilterMap.get("sex"), selectedFilterMap.get("split"), selectedFilterMap.get("ageGroup")));

            new LeaderAsyncTask(this, this)
                    .execute(getMeetingId(), selectedFilterMap.get("eventkey"), selectedFilterMap.get("split"), selectedFilterMap.get("sex"), getSelectedAgeGroupFilterKey(), "0", "" + getGlobalConfig().getDefaultPageMaxCount());
        } else {
            Log.d(tag, "loadLeaderboard skipped until all required filter are set");
        }
    }

    /**
     * startTimer already cancels any running timer, so this resets the countdown to a full
     * interval.
     */
    private void restartTimer() {
        startTimer();
    }

    /**
     * Only one starter exists at a time; repeated calls while loading do not restart the delay.
     */
    private void showProgressBar() {
        if (progressBarStarter == null) {
            progressBarStarter = new ProgressBarDelayedStarter(binding.leaderboardLoadIndicator);
            progressBarStarter.start();
        }
    }

    /**
     * Example: an update interval of 30 gives a 30000 ms first delay and period. Without module
     * intervals, 30 seconds is used. The TimerTask runs on the timer thread, so it posts to the UI
     * thread.
     */
    private void startTimer() {
        stopTimer();
        leaderboardUpdateTimer = new Timer("LeaderboardUpdateTimer");
        int seconds = module.getIntervals() != null ? module.getIntervals().getUpdateLeaderboard() : 30;
        int millis = seconds * 1000;
        leaderboardUpdateTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(leaderboardUpdateTimerRunnable);
            }
        }, millis, millis);
    }

    /**
     * Cancelling drops all scheduled ticks of this timer; nulling lets startTimer and later stops
     * see that none is running.
     */
    private void stopTimer() {
        if (leaderboardUpdateTimer != null) {
            leaderboardUpdateTimer.cancel();
            leaderboardUpdateTimer = null;
        }
    }

    /**
     * Rebuilds the split buttons each time splits arrive. Splits without data get their text color
     * at half alpha, for example alpha 255 becomes 127. The "no results" message is shown only
     * when the board is closed and no split had data, including empty input.
     */
    @Override
    public void onEventSplitsLoaded(List<EventSplitConfig> data) {
        boolean hadData = false;
        if (splitFlowLayout != null && !data.isEmpty()) {
            splitFlowLayout.removeAllViews();

            Filter filter = module.getFilterByType("split");
            if (filter == null) {
                Log.w(tag, String.format("No filter found with type '%s'", "split"));
                return;
            }

            TextView selectedView = null;
            for (EventSplitConfig eventSplitConfig : data) {
                TextView button = new MikaTextView(LeaderboardActivity.this);
                button.setPadding(AppConstants.UI.FILTER_BUTTON_PADDING_HORIZONTAL, AppConstants.UI.FILTER_BUTTON_PADDING_VERTICAL, AppConstants.UI.FILTER_BUTTON_PADDING_HORIZONTAL, AppConstants.UI.FILTER_BUTTON_PADDING_VERTICAL);
                button.setGravity(Gravity.CENTER);

                int textColor = module.getColor(filter.hasBarStyle() ? 15 : 11, Color.WHITE);
                if (eventSplitConfig.getHasData()) {
                    button.setTextColor(textColor);
                    hadData = true;
                } else {
                    textColor = Color.argb(Color.alpha(textColor) / 2, Color.red(textColor), Color.green(textColor), Color.blue(textColor));
                    button.setTextColor(textColor);
                }
                button.setBackground(getFilterItemBackground(false, filter.hasBarStyle()));
                // The dimmed color is passed in so a deselected split without data returns to the
                // dimmed text, not the normal one.
                button.setOnClickListener(new FilterOnClickListener("split", splitMainViewSelectedFilter, filter.hasBarStyle(), textColor));
                button.setText(eventSplitConfig.getName());
                button.setTag(eventSplitConfig.getKey());

                splitFlowLayout.addView(button);

                // Chooses the last split with data, or the first split when none has data.
                // Example: A(no data), B(data), C(no data), D(data) selects D.
                if (eventSplitConfig.getHasData() || selectedView == null) {
                    selectedView = button;
                }
            }
            if (selectedView != null) {
                // Storing the key first makes the listener's deselect lookup find this same
                // button, so no other new button is toggled. The click then marks it, restarts the
                // timer and loads the leaderboard if the board is closed.
                selectedFilterMap.put("split", (String) selectedView.getTag());

                // select the last split with data or the first one if none has data
                selectedView.callOnClick();
                // put focus on selected item
                selectedView.setFocusable(true);
                selectedView.setFocusableInTouchMode(true);
                selectedView.requestFocus();
                selectedView.requestFocusFromTouch();
            }
        }
        binding.leaderboardNoResults.setVisibility(isFilterPanelOpen || hadData ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * With the board open the "no results" message stays hidden. Otherwise it shows for null data
     * or an empty or missing leader list. Null data leaves the adapter's current list in place.
     */
    @Override
    public void onLeaderLoaded(Leaders data) {
        Log.d(tag, "onLeaderLoaded");

        if (isFilterPanelOpen) {
            binding.leaderboardNoResults.setVisibility(View.INVISIBLE);
        } else {
            binding.leaderboardNoResults.setVisibility((data == null || data.getLeaders() == null || data.getLeaders().isEmpty()) ? View.VISIBLE : View.INVISIBLE);
        }

        if (data != null) {
            adapter.updateData(data.getLeaders());
        }
        hideProgressBar();
    }

    /**
     * The timer starts only after the activity becomes visible and isActive is set; the earlier
     * start from the initial clicks is replaced here.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (getMissingConfig()) return;

        isActive = true;
        startTimer();
    }

    /**
     * Stopping here ends background refreshes while the activity is not visible.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (getMissingConfig()) return;

        isActive = false;
        stopTimer();
    }

    /**
     * Shows the cached age groups for the given event and sex and selects the first, normally
     * "All". When no groups are cached, the buttons and their heading and overview column are
     * hidden and "_all" is stored as the selection.
     */
    public void showAgeGroups(String eventKey, String sex) {
        Filter filter = module.getFilterByType("ageGroup");
        if (filter == null) {
            Log.w(tag, String.format("No filter found with type '%s'", "ageGroup"));
            return;
        }

        if (ageGroupFlowLayout != null) {
            Pair<String, String> pair = new Pair<>(eventKey, sex);
            // The flow layout's plain tag holds the last shown (event, sex) pair, so repeated
            // calls with the same pair keep the current buttons and selection.
            if (pair.equals(ageGroupFlowLayout.getTag())) {
                // no change -> nothing to do here
                return;
            }

            ageGroupFlowLayout.setTag(pair);

            TextView selectedLabel = null;
            Object selectedLabelObject = ageGroupFlowLayout.getTag(R.id.related_label);
            if (selectedLabelObject instanceof TextView) {
                selectedLabel = (TextView) selectedLabelObject;
            }

            View selectedInfo = null;
            Object selectedObject = ageGroupFlowLayout.getTag(R.id.selected_filter_info);
            if (selectedObject instanceof View) {
                selectedInfo = (View) selectedObject;
            }

            TextView selectedView = null;
            List<AgeGroup> ageGroups = ageGroupFilterMap.get(pair);
            if (ageGroups != null && !ageGroups.isEmpty()) {
                ageGroupFlowLayout.setVisibility(View.VISIBLE);
                if (selectedLabel != null) {
                    selectedLabel.setVisibility(View.VISIBLE);
                }
                if (selectedInfo != null) {
                    selectedInfo.setVisibility(View.VISIBLE);
                }

                ageGroupFlowLayout.removeAllViews();
                for (AgeGroup data : ageGroups) {
                    final TextView button = new MikaTextView(LeaderboardActivity.this);
                    button.setPadding(AppConstants.UI.FILTER_BUTTON_PADDING_HORIZONTAL, AppConstants.UI.FILTER_BUTTON_PADDING_VERTICAL, AppConstants.UI.FILTER_BUTTON_PADDING_HORIZONTAL, AppConstants.UI.FILTER_BUTTON_PADDING_VERTICAL);
                    button.setGravity(Gravity.CENTER);
                    int textColor = module.getColor(filter.hasBarStyle() ? 15 : 11, Color.WHITE);
                    button.setTextColor(textColor);
                    button.setBackground(getFilterItemBackground(false, filter.hasBarStyle()));
                    button.setOnClickListener(new FilterOnClickListener("ageGroup", ageGroupMainViewSelectedFilter, filter.hasBarStyle(), textColor));
                    button.setText(data.getName());
                    button.setTag(data.getKey());

                    ageGroupFlowLayout.addView(button);

                    if (selectedView == null) {
                        selectedView = button;
                    }
                }
                if (selectedView != null) {
                    // As with splits, storing the key first makes the deselect lookup inside the
                    // click find this button itself.
                    selectedFilterMap.put("ageGroup", (String) selectedView.getTag());

                    // select the first age group
                    selectedView.callOnClick();
                }
            } else {
                ageGroupFlowLayout.setVisibility(View.GONE);
                // Clearing the pair forces a rebuild on the next call, even for the same event and
                // sex, once the cache has data.
                ageGroupFlowLayout.setTag(null);
                if (selectedLabel != null) {
                    selectedLabel.setVisibility(View.GONE);
                }
                if (selectedInfo != null) {
                    selectedInfo.setVisibility(View.GONE);
                }
                selectedFilterMap.put("ageGroup", "_all");
            }
        }
    }

    /**
     * Toggle listener for one filter button. Selecting a button first deselects the button of the
     * same type in the same parent, then stores the new key and triggers the dependent loads. The
     * 3-argument constructor takes the normal text color from module slots, the 4-argument one
     * from the caller.
     */
    public final class FilterOnClickListener implements View.OnClickListener {
        /**
         * Per button state; a new listener starts unselected, so rebuilt buttons need a click to
         * become selected.
         */
        private boolean isSelected = false;
        private final String filterType;
        private final TextView mainViewSelectedFilter;
        private final boolean isBarItems;
        private final int textColor;
        private final int textColorSelected;

        public FilterOnClickListener(String filterType, TextView mainViewSelectedFilter, boolean isBarItems) {
            this.filterType = filterType;
            this.mainViewSelectedFilter = mainViewSelectedFilter;
            this.isBarItems = isBarItems;
            this.textColor = module.getColor(isBarItems ? 15 : 11, Color.WHITE);
            this.textColorSelected = module.getColor(isBarItems ? 16 : 12, Color.WHITE);
        }

        public FilterOnClickListener(String filterType, TextView mainViewSelectedFilter, boolean isBarItems, int textColor) {
            this.filterType = filterType;
            this.mainViewSelectedFilter = mainViewSelectedFilter;
            this.isBarItems = isBarItems;
            this.textColor = textColor;
            this.textColorSelected = module.getColor(isBarItems ? 16 : 12, Color.WHITE);
        }

        /**
         * A selected button ignores user clicks. The nested deselect call passes the guard because
         * clickedFilterItem is set, toggles that button off and removes its map entry. The finally
         * block resets the lock, which the nested call also does before this method continues.
         */
        @Override
        public void onClick(View v) {
            final TextView button = (TextView) v;
            if (isSelected && (clickedFilterItem == null)) {
                // already selected and no other click in progress
                return;
            }
            try {
                // lock multiple clicks
                clickedFilterItem = button;

                // deselect current selection
                String key = selectedFilterMap.get(filterType);
                // The lookup is limited to this button's parent, so only buttons of the same
                // filter group are deselected.
                View currentSelectedButton = ((ViewGroup) v.getParent()).findViewWithTag(key);
                if (currentSelectedButton != null && currentSelectedButton != button) {
                    currentSelectedButton.callOnClick();
                }

                // select the new item
                isSelected = !isSelected;
                button.setBackground(getFilterItemBackground(isSelected, isBarItems));
                button.setTextColor(isSelected ? textColorSelected : textColor);
                if (isSelected) {
                    // restart timer
                    restartTimer();

                    selectedFilterMap.put(filterType, (String) button.getTag());

                    if (mainViewSelectedFilter != null) {
                        mainViewSelectedFilter.setText(button.getText());
                    }

                    // show age groups if event key or sex change
                    if ("eventkey".equals(filterType) || "sex".equals(filterType)) {
                        showAgeGroups(selectedFilterMap.get("eventkey"), selectedFilterMap.get("sex"));
                    }
                    // A split change does not reload splits, which would rebuild and auto-click
                    // them again.
                    if (!"split".equals(filterType)) {
                        // load splits if any values change except split
                        loadEventSplits();
                    }
                    if (!isFilterPanelOpen) {
                        loadLeaderboard();
                    }
                } else {
                    selectedFilterMap.remove(filterType);
                }
            } finally {
                // release lock
                clickedFilterItem = null;
            }
        }

    }

}
