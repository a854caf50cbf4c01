/*
 * Opens the add-patient screen through its route and checks that the tab strip offers three ways
 * to add a patient, that each tab's page is the matching fragment, and that the selected tab's
 * title is bold and moves with a tap.
 */
package com.fentedex.moudle_patient;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.fentedex.common.route.moudle.PatentIntent;
import com.fentedex.common.widget.flycoTabLayout.CustomSlidingTabLayout;
import com.fentedex.moudle_patient.activity.AddPatientActivity;
import com.fentedex.moudle_patient.fragment.AddPatManualFragment;
import com.fentedex.moudle_patient.fragment.AddPatQrCodeFragment;
import com.fentedex.moudle_patient.fragment.AddPatSmartFragment;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class AddPatientActivityTest extends PatientTestCase {

    /**
     * True only when the title has a typeface with the bold bit set; a null typeface counts as
     * plain.
     */
    private static boolean bold(TextView title) {
        Typeface typeface = title.getTypeface();
        return typeface != null && (typeface.getStyle() & Typeface.BOLD) != 0;
    }

    @Test
    public void showsTheThreeWaysToAddAndSwitchesBetweenThem() {
        // The screen is started through the route so it comes from the same intent the app would
        // use.
        PatentIntent.openAddPatientActivity();
        AddPatientActivity add = open(AddPatientActivity.class);
        CustomSlidingTabLayout tabs = add.findViewById(R.id.sliding_tabLayout);
        ViewPager pages = add.findViewById(R.id.view_pager);
        assertEquals(3, tabs.getTabCount());
        assertEquals("扫码添加", tabs.getTitleView(0).getText().toString());
        assertEquals("手动添加", tabs.getTitleView(1).getText().toString());
        assertEquals("智能推荐", tabs.getTitleView(2).getText().toString());
        // getItem is asked for each position directly, so the check does not depend on which pages
        // the pager has already built.
        assertTrue(((androidx.fragment.app.FragmentPagerAdapter) pages.getAdapter()).getItem(0) instanceof AddPatQrCodeFragment);
        assertTrue(((androidx.fragment.app.FragmentPagerAdapter) pages.getAdapter()).getItem(1) instanceof AddPatManualFragment);
        assertTrue(((androidx.fragment.app.FragmentPagerAdapter) pages.getAdapter()).getItem(2) instanceof AddPatSmartFragment);
        assertTrue(bold(tabs.getTitleView(0)));

        // The tab's click listener sits on the title's parent, the whole tab view, so that view is
        // tapped rather than the text.
        tap((View) tabs.getTitleView(2).getParent());
        assertEquals(2, pages.getCurrentItem());
        assertTrue(bold(tabs.getTitleView(2)));
        // Bold follows the selection: the first tab, selected before, turns plain.
        assertTrue(!bold(tabs.getTitleView(0)));
    }
}
