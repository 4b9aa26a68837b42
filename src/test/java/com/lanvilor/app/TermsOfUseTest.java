/*
 * Builds the terms-of-use activity through its full lifecycle with Robolectric, then checks the
 * heading and the opening and party clause of the agreement text.
 */
package com.lanvilor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.lanvilor.app.Activity.TermsOfUse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TermsOfUseTest {

    @Test
    public void showsTheHeadingAndTheAgreementNamingTheCompany() {
        TermsOfUse page = Robolectric.buildActivity(TermsOfUse.class).setup().get();
        assertEquals("Mobile Application Terms of Use",
                ((TextView) page.findViewById(R.id.termofuse_heading)).getText().toString());
        String text = ((TextView) page.findViewById(R.id.text_termsofuse)).getText().toString();
        assertTrue(text.startsWith("This Mobile Application End User License Agreement"));
        // The curly quotation marks must match exactly; straight quotes in the shown text would
        // fail this check.
        assertTrue(text.contains("between you (“End User” or “you”) and Example Eatery (“Company”)"));
    }
}
