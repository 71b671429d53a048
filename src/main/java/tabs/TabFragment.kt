package tabs

import androidx.fragment.app.Fragment

/** A booking tab's page, reading the arguments TabPagerAdapter gives it. */
abstract class TabFragment : Fragment() {
    /** "3,7" becomes [3, 7]; "" becomes []. */
    val programIds: List<Int>
        get() = requireArguments().getString("ScheduleMainAbstract.ARG_PROGRAM_IDS").orEmpty()
            .split(",").mapNotNull { it.toIntOrNull() }

    val tabId: Long
        get() = requireArguments().getLong("TAB_ITEMS_ID")
}
