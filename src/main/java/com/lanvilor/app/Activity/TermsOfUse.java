/*
 * Shows a read-only license agreement screen, and all of its work happens in one pass through
 * onCreate. It inflates the layout, looks up the three text views and colours the status bar on
 * newer Android versions. It then builds the agreement body by joining string literals around a
 * company name, loads two font files from the assets folder, and puts the fonts and the text onto
 * the views. Apart from the view references and strings kept in fields, no state is held, and the
 * screen does not react to any user input.
 */
package com.lanvilor.app.Activity;

import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.lanvilor.app.R;

/**
 * An activity with no input of its own: it reads no Intent extras, and savedInstanceState is only
 * handed to the superclass. After a configuration change such as a rotation, the activity is
 * created again and onCreate rebuilds the window styling, fonts and text from the start. Anything
 * a maintainer adds that must survive that, such as a scroll position, has to be saved and
 * restored on purpose.
 */
public class TermsOfUse extends AppCompatActivity {


    /**
     * Body view that receives the full agreement string and the light font. Its lookup in onCreate
     * must come after setContentView, because before that the activity has no view tree to search.
     */
    private TextView textViewtermsofuse;
    private String packagename;
    /**
     * The two heading views. Both get the heavy font, but only termsofusehead gets its text set in
     * this class. termsofusepagehead keeps whatever text it already has, and only its typeface
     * changes here.
     */
    private TextView termsofusehead,termsofusepagehead;
    /**
     * Name spliced into the agreement text. Java string concatenation copies the field's current
     * value at the moment the expression runs. So whatever value it holds when agreementText is
     * built is what ends up on screen, and later assignments do not change text that has already
     * been built.
     */
    private String companyName= "";


    /**
     * Runs once each time the activity is created, in this order: superclass setup, layout
     * inflation, view lookup, window styling, text assembly, fonts, then setText. The lookups
     * depend on the inflated layout, and the font and text calls depend on the lookups. Moving any
     * step earlier than the one it relies on leaves a null view reference and a
     * NullPointerException.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run first. The framework throws if an Activity subclass skips super.onCreate, and
        // AppCompatActivity uses this call to prepare what setContentView and window styling rely
        // on.
        super.onCreate(savedInstanceState);
        // Inflates the screen's layout and makes it the content view. The three IDs looked up next
        // must exist in this layout resource; if one is missing, findViewById returns null and a
        // later setTypeface or setText on it fails.
        setContentView(R.layout.activity_terms_of_use);
        // The casts assume each ID belongs to a TextView or one of its subclasses in the layout.
        // If the layout gives one of these IDs to a different widget type, the cast throws
        // ClassCastException at runtime, not at compile time.
        textViewtermsofuse=(TextView)findViewById(R.id.text_termsofuse);
        // Page header view. Only its typeface is changed further down; its text is never set in
        // this class.
        termsofusepagehead=(TextView)findViewById(R.id.terms_of_use_header_id);
        // Section heading view, which receives both the heavy font and a fixed title string
        // further down.
        termsofusehead=(TextView)findViewById(R.id.termofuse_heading);
        // Same window that getWindow() would return inside this method; the qualified form just
        // names the enclosing activity explicitly. It is kept in a local variable because the next
        // three steps change flags and colour on the same window object.
        Window window = TermsOfUse.this.getWindow();
        // KITKAT is API level 19, the first level that has the translucent status flag. Example:
        // on an API 19 or 20 device only this block runs, so the status bar loses translucency but
        // keeps its default colour. On API 18 or lower, none of the three blocks run and the
        // window is left as the theme defines it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Clears translucency even if the theme turned it on. A translucent status bar lets
            // the layout draw beneath it, and the colour set below does not show while this flag
            // is set.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // LOLLIPOP is API level 21, the first level where the window can paint its own status bar
        // background. On an API 21 or newer device, this block and the next both run, along with
        // the KITKAT block above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The window only paints the status bar background itself while this flag is set.
            // Without it, the setStatusBarColor call below has no visible effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
        // Separate guard around setStatusBarColor, a method that only exists from API 21. Calling
        // it on an older device would fail at runtime, so the call must stay behind a level check
        // of at least LOLLIPOP.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Resolves the colour resource to a packed ARGB int and applies it to the status bar.
            // It takes effect only because the translucent flag was cleared and the
            // background-drawing flag was added just above, on this same window.
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryMain));
        }

        packagename = getPackageName();
        // Must stay before the agreementText expression, which reads companyName once while it is
        // being built. The assigned value lands in the first sentence, between the literal "and "
        // and " (“Company”)". A change here therefore changes the party named on screen, but only
        // at that one point of agreementText; the rest of that text says Company.
        companyName= "Example Eatery";

        // Agreement text shown on this screen
        String agreementText = "This Mobile Application End User License Agreement (“Agreement”) is a binding agreement between you (“End User” or “you”) and " +
                companyName +
                " (“Company”). This Agreement governs your use of the Mobile Application" + ", (including all related documentation, the “Application”). The Application is licensed, not sold, to you.\n" +
                "BY USING THE APPLICATION, YOU (A) ACKNOWLEDGE THAT YOU HAVE READ AND UNDERSTAND THIS AGREEMENT; (B) REPRESENT THAT YOU ARE 13 YEARS OF AGE OR OLDER/OF LEGAL AGE TO ENTER INTO A BINDING AGREEMENT; AND (C) ACCEPT THIS AGREEMENT AND AGREE THAT YOU ARE LEGALLY BOUND BY ITS TERMS. IF YOU DO NOT AGREE TO THESE TERMS, DO NOT INSTALL THE APPLICATION AND DELETE IT FROM YOUR MOBILE DEVICE.\n" +
                "\n" +
                "1.  License Grant. Subject to the terms of this Agreement, Company grants you a limited, non-exclusive and nontransferable license to:\n " +
                "\n" +
                "    (a)   download, install, and use the Application for your personal, non-commercial use on a single mobile device owned or otherwise controlled by you (“Mobile Device”) strictly in accordance with the Application’s documentation; and \n " +
                "\n" +
                "    (b)  access, stream, download, and use on such Mobile Device the Content and Services (as defined in Section 5) made available in or otherwise accessible through the Application, strictly in accordance with this Agreement and the Terms of Use applicable to such Content and Services as set forth in Section 5.\n " +
                "\n" +
                "2.  License Restrictions.  Licensee shall not:\n " +
                "\n" +
                "    (a)  copy the Application, except as expressly permitted by this license;\n " +
                "\n" +
                "    (b)  modify, translate, adapt, or otherwise create derivative works or improvements, whether or not patentable, of the Application;\n " +
                "\n" +
                "    (c)  reverse engineer, disassemble, decompile, decode, or otherwise attempt to derive or gain access to the source code of the Application or any part thereof;\n " +
                "\n" +
                "    (d)  remove, delete, alter, or obscure any trademarks or any copyright, trademark, patent, or other intellectual property or proprietary rights notices from the Application, including any copy thereof;\n " +
                "\n" +
                "    (e)  rent, lease, lend, sell, sublicense, assign, distribute, publish, transfer, or otherwise make available the Application, or any features or functionality of the Application, to any third party for any reason, including by making the Application available on a network where it is capable of being accessed by more than one device at any time; \n" +
                "\n" +
                "    (f)  remove, disable, circumvent, or otherwise create or implement any workaround to any copy protection, rights management, or security features in or protecting the Application; \n" +
                "\n" +
                "(g) harasses, abuse, stalk, threaten, defame, or otherwise infringe or violate the rights of any other party (including but not limited to rights of publicity or other proprietary rights);\n" +
                "\t\n" +
                "\t(h)  use the Application in any way that is unlawful, fraudulent, or deceptive; or \n" +
                "\n" +
                "i.\t(i)\tviolate any provisions of this Agreement;\n" +
                " \t" +
                "\n" +
                "3.  Reservation of Rights. You acknowledge and agree that the Application is provided under license, and not sold, to you. You do not acquire any ownership interest in the Application under this Agreement, or any other rights thereto other than to use the Application in accordance with the license granted, and subject to all terms, conditions, and restrictions, under this Agreement. Company and its licensors and service providers reserve and shall retain their entire right, title, and interest in and to the Application, including all copyrights, trademarks, and other intellectual property rights therein or relating thereto, except as expressly granted to you in this Agreement.\n " +
                "\n" +
                "4.  Collection and Use of Your Information. You acknowledge that when you download, install, or use the Application, Company may use automatic means (including, for example, cookies and web beacons) to collect information about your Mobile Device and about your use of the Application, including user names, passwords, proper names, email address, address, location, financial information (including credit card information), and information for and from third-party social media accounts. You also may be required to provide certain information about yourself as a condition to downloading, installing, or using the Application or certain of its features or functionality, and the Application may provide you with opportunities to share information about yourself with others. All information we collect through or in connection with this Application is subject to our Privacy Policy. By downloading, installing, using, and providing information to or through this Application, you consent to all actions taken by us, our agents and third-party partners with respect to your information, including receiving, collecting, storing, processing, transmitting, and using such information for Application functionality and for purposes disclosed in the Privacy Policy.\n" +
                "\n" +
                "You are solely responsible for the confidentiality and security of your information sent from or stored on your Mobile Device by the Application. You are also solely responsible for all transactions and activities undertaken by anyone or anything with any online ordering account registered in your name, whether authorized or unauthorized.  This includes any and all unauthorized purchases made from your Mobile Device.  You agree to immediately notify Company of any suspected unauthorized transactions associated with the Application or any other breach of security.  Company shall not be responsible for any losses arising from the financial loss or theft of your information due to unauthorized or fraudulent transactions related to the Application.  You shall be solely responsible for taking precautionary steps to protect your information stored on your Mobile Device, including without limitation password-protecting the Mobile Device and/or employing a remote-wipe feature.\n " +
                "\n" +
                "5.  Content and Services. The Application may provide you with access to Company’s website and products and services accessible thereon, and certain features, functionality, and content accessible on or through the Application may be hosted on the Website (collectively, “Content and Services”). Your access to and use of such Content and Services may require you to acknowledge your acceptance of such Terms of Use and Privacy Policy and/or to register with the Website, and your failure to do so may restrict you from accessing or using certain of the Application’s features and functionality. Any violation of such Terms of Use will also be deemed a violation of this Agreement.  You may generate content, written or otherwise, while using the Application (“User-Generated Content”).  You acknowledge and agree that User-Generated Content may be used, reproduced, displayed, modified, deleted, added too, adapted, and published by Company (for example, in product marketing campaigns).  You grant Company and its successors a worldwide; irrevocable; transferrable; sub-licensable; fully-paid and royalty-free; and non-exclusive license to use, reproduce, display, modify, delete from, add to, adapt, publish, and prepare derivative works from the User-Generated Information.  \n" +
                " \n" +
                "6.  Geographic Restrictions. The Content and Services are based in Pennsylvania and provided for access and use only by persons located in the United States. You acknowledge that you may not be able to access all or some of the Content and Services outside of the United States and that access thereto may not be legal by certain persons or in certain countries. If you access the Content and Services from outside the United States, you are responsible for compliance with local laws.\n" +
                "\n" +
                "7.  Updates. Company may from time to time in its sole discretion develop and provide Application updates, which may include upgrades, bug fixes, patches, other error corrections, and/or new features (collectively, including related documentation, “Updates”). Updates may also modify or delete in their entirety certain features and functionality. You agree that Company has no obligation to provide any Updates or to continue to provide or enable any particular features or functionality. Based on your Mobile Device settings, when your Mobile Device is connected to the internet either:\n " +
                "\n" +
                "    (a)  the Application will automatically download and install all available Updates; or\n" +
                "\n" +
                "    (b)  you may receive notice of or be prompted to download and install available Updates.\n " +
                "\n" +
                "You shall promptly download and install all Updates and acknowledge and agree that the Application or portions thereof may not properly operate should you fail to do so. You further agree that all Updates will be deemed part of the Application and be subject to all terms and conditions of this Agreement.\n" +
                "\n" +
                "8.  Third Party Materials. The Application may display, include, or make available third-party content (including data, information, applications, and other products, services, and/or materials) or provide links to third-party websites or services, including through third-party advertising (”Third Party Materials”). You acknowledge and agree that Company is not responsible for Third Party Materials, including their accuracy, completeness, timeliness, validity, copyright compliance, legality, decency, quality, or any other aspect thereof. Company does not assume and will not have any liability or responsibility to you or any other person or entity for any Third Party Materials. Third Party Materials and links thereto are provided solely as a convenience to you, and you access and use them entirely at your own risk and subject to such third parties’ terms and conditions.\n " +
                "\n" +
                "9.  Intellectual Property.  The company mark and logo, and other company trademarks, service marks, graphics and logos used in connection with the Application are trademarks or registered trademarks of Company or its affiliates. Other trademarks, service marks, graphics and logos used in connection with the Application are the trademarks of their respective owners (collectively “Third-Party Marks”).  The Marks and Third-Party Marks may not be copied, imitated or used, in whole or in part, without the prior written permission of Company or the applicable trademark holder.  The Application and the Content and Services are protected by copyright, trademark, patent, trade secret, international treaties, laws and other proprietary rights, and also may have security components that protect digital information only as authorized by Company or the owner of the Content.\n" +
                "\n" +
                "10. Terms and Termination.\n " +
                "\n" +
                "    (a)  The term of Agreement commences when you install the Application and will continue in effect until terminated by you or Company as set forth in this 10.\n" +
                "\n" +
                "    (b)  You may terminate this Agreement by deleting the Application and all copies thereof from your Mobile Device.\n" +
                "\n" +
                "    (c)  Company may terminate this Agreement at any time without notice for any or no reason which Company may do in its sole discretion. In addition, this Agreement will terminate immediately and automatically without any notice if you violate any of the terms and conditions of this Agreement.\n " +
                "\n" +
                "    (d)  Upon termination:\n" +
                "\n" +
                "(i)  all rights granted to you under this Agreement will also terminate; and\n" +
                "\n" +
                "(ii)  you must cease all use of the Application and uninstall and/or delete all copies of the Application from your Mobile Device and account.\n " +
                "\n" +
                "    (e)  Termination will not limit any of Company’s rights or remedies at law or in equity.\n" +
                "\n" +
                "10.  Disclaimer of Warranties. THE APPLICATION IS PROVIDED TO LICENSEE “AS IS” AND WITH ALL FAULTS AND DEFECTS WITHOUT WARRANTY OF ANY KIND. TO THE MAXIMUM EXTENT PERMITTED UNDER APPLICABLE LAW, COMPANY, ON ITS OWN BEHALF AND ON BEHALF OF ITS AFFILIATES AND ITS AND THEIR RESPECTIVE LICENSORS AND SERVICE PROVIDERS, EXPRESSLY DISCLAIMS ALL WARRANTIES, WHETHER EXPRESS, IMPLIED, STATUTORY, OR OTHERWISE, WITH RESPECT TO THE APPLICATION, INCLUDING ALL IMPLIED WARRANTIES OF MERCHANTABILITY, FITNESS FOR A PARTICULAR PURPOSE, TITLE, AND NON-INFRINGEMENT, AND WARRANTIES THAT MAY ARISE OUT OF COURSE OF DEALING, COURSE OF PERFORMANCE, USAGE, OR TRADE PRACTICE. WITHOUT LIMITATION TO THE FOREGOING, COMPANY PROVIDES NO WARRANTY OR UNDERTAKING, AND MAKES NO REPRESENTATION OF ANY KIND THAT THE APPLICATION WILL MEET YOUR REQUIREMENTS, ACHIEVE ANY INTENDED RESULTS, BE COMPATIBLE, OR WORK WITH ANY OTHER SOFTWARE, APPLICATIONS, SYSTEMS, OR SERVICES, OPERATE WITHOUT INTERRUPTION, MEET ANY PERFORMANCE OR RELIABILITY STANDARDS OR BE ERROR-FREE, OR THAT ANY ERRORS OR DEFECTS CAN OR WILL BE CORRECTED.\n " +
                "\n" +
                "SOME JURISDICTIONS DO NOT ALLOW THE EXCLUSION OF OR LIMITATIONS ON IMPLIED WARRANTIES OR THE LIMITATIONS ON THE APPLICABLE STATUTORY RIGHTS OF A CONSUMER, SO SOME OR ALL OF THE ABOVE EXCLUSIONS AND LIMITATIONS MAY NOT APPLY TO YOU. \n " +
                "\n" +
                "11.  Limitation of Liability. TO THE FULLEST EXTENT PERMITTED BY APPLICABLE LAW, IN NO EVENT WILL COMPANY OR ITS AFFILIATES, OR ANY OF ITS OR THEIR RESPECTIVE LICENSORS OR SERVICE PROVIDERS, HAVE ANY LIABILITY ARISING FROM OR RELATED TO YOUR USE OF OR INABILITY TO USE THE APPLICATION OR THE CONTENT AND SERVICES FOR:\n " +
                "\n" +
                "    (a)  PERSONAL INJURY, PROPERTY DAMAGE, LOST PROFITS, COST OF SUBSTITUTE GOODS OR SERVICES, LOSS OF DATA, LOSS OF GOODWILL, BUSINESS INTERRUPTION, COMPUTER FAILURE OR MALFUNCTION, OR ANY OTHER CONSEQUENTIAL, INCIDENTAL, INDIRECT, EXEMPLARY, SPECIAL, OR PUNITIVE DAMAGES.\n " +
                "\n" +
                "    (b)  DIRECT DAMAGES IN AMOUNTS THAT IN THE AGGREGATE EXCEED THE AMOUNT ACTUALLY PAID BY YOU FOR THE APPLICATION.\n " +
                "\n" +
                "THE FOREGOING LIMITATIONS WILL APPLY WHETHER SUCH DAMAGES ARISE OUT OF BREACH OF CONTRACT, TORT (INCLUDING NEGLIGENCE), OR OTHERWISE AND REGARDLESS OF WHETHER SUCH DAMAGES WERE FORESEEABLE OR COMPANY WAS ADVISED OF THE POSSIBILITY OF SUCH DAMAGES. SOME JURISDICTIONS DO NOT ALLOW CERTAIN LIMITATIONS OF LIABILITY SO SOME OR ALL OF THE ABOVE LIMITATIONS OF LIABILITY MAY NOT APPLY TO YOU.\n " +
                "\n" +
                "12.  Indemnification. You agree to indemnify, defend, and hold harmless Company and its officers, directors, employees, agents, affiliates, successors, and assigns from and against any and all losses, damages, liabilities, deficiencies, claims, actions, judgments, settlements, interest, awards, penalties, fines, costs, or expenses of whatever kind, including reasonable attorneys’ fees, arising from or relating to your use or misuse of the Application or your breach of this Agreement, including but not limited to the content you submit or make available through this Application.  Company reserves the right to assume the exclusive defense and control of any matter otherwise subject to indemnification by you, in which event you will cooperate in asserting any available defenses.  \n" +
                " \n" +
                "13.\t Severability. If any provision of this Agreement is illegal or unenforceable under applicable law, the remainder of the provision will be amended to achieve as closely as possible the effect of the original term and all other provisions of this Agreement will continue in full force and effect. Failure of Company to exercise or enforce any right or provision of this Agreement shall not constitute a waiver of such right or provision in that or any other instance.  \n" +
                " \n" +
                "14.  Governing Law and Dispute Resolution. This Agreement is governed by and construed in accordance with the internal laws of the Commonwealth of Pennsylvania without giving effect to any choice or conflict of law provision or rule.  Any controversy or claim arising out of or relating to the Application or this Agreement shall be settled by binding arbitration in Philadelphia, Pennsylvania, in accordance with the Federal Arbitration Act, and administered by the American Arbitration Association (“AAA”) pursuant to the AAA Commercial Arbitration Rules and judgment upon an award rendered by the Arbitrator may be entered in any court having jurisdiction thereof. The commencement of arbitration proceedings by an aggrieved party to settle disputes arising out of or relating to the Application is a condition precedent to the commencement of legal action by either party. There shall be no class action arbitration or a consolidation of your proceeding with any other proceeding between Company and any other person or entity. Each party will be responsible for their own costs in conjunction with the arbitration action. If either party commences action in any court prior to an arbitrator's final decision on the controversy or claim, then the party so commencing the action shall be responsible for all expenses incurred by the parties in the arbitration and the court proceedings whether or not they are the prevailing party. You hereby waive any and all jurisdictional and venue defenses that might otherwise be available. Headings are included for convenience only, and shall not be considered in interpreting this Agreement. The Agreement does not limit any rights that Company, its agents, affiliates or third party partners may have under trade secret, copyright, patent or other laws.  \n" +
                "\n" +
                "15.  Limitation of Time to File Claims. ANY CAUSE OF ACTION OR CLAIM YOU MAY HAVE ARISING OUT OF OR RELATING TO THIS AGREEMENT OR THE APPLICATION MUST BE COMMENCED WITHIN ONE (1) YEAR AFTER THE CAUSE OF ACTION ACCRUES OTHERWISE SUCH CAUSE OF ACTION OR CLAIM IS PERMANENTLY BARRED.\n " +
                "\n" +
                "16.  Entire Agreement. This Agreement and our Privacy Policy constitute the entire agreement between you and Company with respect to the Application and supersede all prior or contemporaneous understandings and agreements, whether written or oral, with respect to the Application.\n" +
                "\n" +
                "17.  Waiver. No failure to exercise, and no delay in exercising, on the part of either party, any right or any power hereunder shall operate as a waiver thereof, nor shall any single or partial exercise of any right or power hereunder preclude further exercise of that or any other right hereunder. In the event of a conflict between this Agreement and any applicable purchase or other terms, the terms of this Agreement shall govern.\n";

        String agreementTemplate = "This Mobile Application End User License Agreement (“Agreement”) is a binding agreement between you (“End User” or “you”) and " +
                companyName +
                " (“Company”). This Agreement governs your use of the " +companyName+
                " on the [ Android ], (including all related documentation, the Application)." +
                "The Application is licensed, not sold, to you.\n" +
                "\n" +
                "\n" +
                "BY [CLICKING THE “AGREE” BUTTON/[[DOWNLOADING/INSTALLING/USING] THE APPLICATION]], YOU (A) ACKNOWLEDGE THAT YOU HAVE READ AND UNDERSTAND THIS AGREEMENT; (B) REPRESENT THAT YOU ARE 18 YEARS OF AGE OR OLDER/OF LEGAL AGE TO ENTER INTO A BINDING AGREEMENT; AND (C) ACCEPT THIS AGREEMENT AND AGREE THAT YOU ARE LEGALLY BOUND BY ITS TERMS. IF YOU DO NOT AGREE TO THESE TERMS, DO NOT [DOWNLOAD/ INSTALL/USE] THE APPLICATION [AND DELETE IT FROM YOUR MOBILE DEVICE].\n" +
                "\n" +
                "1.  License Grant. Subject to the terms of this Agreement, Company grants you a limited, non-exclusive and nontransferable license to:\n " +
                "\n" +
                "    (a)   download, install, and use the Application for your personal, non-commercial use on a single [mobile device/[DEVICE TYPE]] owned or otherwise controlled by you (“Mobile Device”) strictly in accordance with the Application’s documentation; and \n " +
                "\n" +
                "    (b)  access, stream, download, and use on such Mobile Device the Content and Services (as defined in Section 5) made available in or otherwise accessible through the Application, strictly in accordance with this Agreement and the Terms of Use applicable to such Content and Services as set forth in Section 5.\n " +
                "\n" +
                "2.  License Restrictions.  Licensee shall not:\n " +
                "\n" +
                "    (a)  copy the Application, except as expressly permitted by this license;\n " +
                "\n" +
                "    (b)  modify, translate, adapt, or otherwise create derivative works or improvements, whether or not patentable, of the Application;\n " +
                "\n" +
                "    (c)  reverse engineer, disassemble, decompile, decode, or otherwise attempt to derive or gain access to the source code of the Application or any part thereof;\n " +
                "\n" +
                "    (d)  remove, delete, alter, or obscure any trademarks or any copyright, trademark, patent, or other intellectual property or proprietary rights notices from the Application, including any copy thereof;\n " +
                "\n" +
                "    (e)  rent, lease, lend, sell, sublicense, assign, distribute, publish, transfer, or otherwise make available the Application, or any features or functionality of the Application, to any third party for any reason, including by making the Application available on a network where it is capable of being accessed by more than one device at any time; \n" +
                "\n" +
                "    (f)  remove, disable, circumvent, or otherwise create or implement any workaround to any copy protection, rights management, or security features in or protecting the Application; \n" +
                "\n" +
                "(g) harasses, abuse, stalk, threaten, defame, or otherwise infringe or violate the rights of any other party (including but not limited to rights of publicity or other proprietary rights);\n" +
                "\t(h)  use the Application in any way that is unlawful, fraudulent, or deceptive; or \n" +
                "\n" +
                "(i)\tviolate any provisions of this Agreement;\n" +
                " \t" +
                "\n" +
                "3.  Reservation of Rights. You acknowledge and agree that the Application is provided under license, and not sold, to you. You do not acquire any ownership interest in the Application under this Agreement, or any other rights thereto other than to use the Application in accordance with the license granted, and subject to all terms, conditions, and restrictions, under this Agreement. Company and its licensors and service providers reserve and shall retain their entire right, title, and interest in and to the Application, including all copyrights, trademarks, and other intellectual property rights therein or relating thereto, except as expressly granted to you in this Agreement.\n " +
                "\n" +
                "4.  Collection and Use of Your Information. You acknowledge that when you download, install, or use the Application, Company may use automatic means (including, for example, cookies and web beacons) to collect information about your Mobile Device and about your use of the Application, including user names, passwords, proper names, email address, address, location, financial information (including credit card information), and information for and from third-party social media accounts. You also may be required to provide certain information about yourself as a condition to downloading, installing, or using the Application or certain of its features or functionality, and the Application may provide you with opportunities to share information about yourself with others. All information we collect through or in connection with this Application is subject to our Privacy Policy [INSERT AS LINK TO MOBILE APP PRIVACY POLICY]. By downloading, installing, using, and providing information to or through this Application, you consent to all actions taken by us, our agents and third-party partners with respect to your information, including receiving, collecting, storing, processing, transmitting, and using such information for Application functionality and for purposes disclosed in the Privacy Policy.\n" +
                "\n" +
                "You are solely responsible for the confidentiality and security of your information sent from or stored on your Mobile Device by the Application. You are also solely responsible for all transactions and activities undertaken by anyone or anything with any online ordering account registered in your name, whether authorized or unauthorized.  This includes any and all unauthorized purchases made from your Mobile Device.  You agree to immediately notify Company of any suspected unauthorized transactions associated with the Application or any other breach of security.  Company shall not be responsible for any losses arising from the financial loss or theft of your information due to unauthorized or fraudulent transactions related to the Application.  You shall be solely responsible for taking precautionary steps to protect your information stored on your Mobile Device, including without limitation password-protecting the Mobile Device and/or employing a remote-wipe feature.\n " +
                "\n" +
                "5.  Content and Services. The Application may provide you with access to Company’s website located at www.example-eatery.example (the “Website”) and products and services accessible thereon, and certain features, functionality, and content accessible on or through the Application may be hosted on the Website (collectively, “Content and Services”). Your access to and use of such Content and Services are governed by Website’s Terms of Use and Privacy Policy located at [TERMS OF USE LINK] and [PRIVACY POLICY LINK], which are incorporated herein by this reference. Your access to and use of such Content and Services may require you to acknowledge your acceptance of such Terms of Use and Privacy Policy and/or to register with the Website, and your failure to do so may restrict you from accessing or using certain of the Application’s features and functionality. Any violation of such Terms of Use will also be deemed a violation of this Agreement.  You may generate content, written or otherwise, while using the Application (“User-Generated Content”).  You acknowledge and agree that User-Generated Content may be used, reproduced, displayed, modified, deleted, added too, adapted, and published by Company (for example, in product marketing campaigns).  You grant Company and its successors a worldwide; irrevocable; transferrable; sub-licensable; fully-paid and royalty-free; and non-exclusive license to use, reproduce, display, modify, delete from, add to, adapt, publish, and prepare derivative works from the User-Generated Information.  \n" +
                " \n" +
                "6.  Geographic Restrictions. The Content and Services are based in Pennsylvania and provided for access and use only by persons located in the United States. You acknowledge that you may not be able to access all or some of the Content and Services outside of the United States and that access thereto may not be legal by certain persons or in certain countries. If you access the Content and Services from outside the United States, you are responsible for compliance with local laws.\n" +
                "\n" +
                "7.  Updates. Company may from time to time in its sole discretion develop and provide Application updates, which may include upgrades, bug fixes, patches, other error corrections, and/or new features (collectively, including related documentation, “Updates”). Updates may also modify or delete in their entirety certain features and functionality. You agree that Company has no obligation to provide any Updates or to continue to provide or enable any particular features or functionality. Based on your Mobile Device settings, when your Mobile Device is connected to the internet either:\n " +
                "\n" +
                "    (a)  the Application will automatically download and install all available Updates; or\n" +
                "\n" +
                "    (b)  you may receive notice of or be prompted to download and install available Updates.\n " +
                "\n" +
                "You shall promptly download and install all Updates and acknowledge and agree that the Application or portions thereof may not properly operate should you fail to do so. You further agree that all Updates will be deemed part of the Application and be subject to all terms and conditions of this Agreement.\n" +
                "\n" +
                "8.  Third Party Materials. The Application may display, include, or make available third-party content (including data, information, applications, and other products, services, and/or materials) or provide links to third-party websites or services, including through third-party advertising (”Third Party Materials”). You acknowledge and agree that Company is not responsible for Third Party Materials, including their accuracy, completeness, timeliness, validity, copyright compliance, legality, decency, quality, or any other aspect thereof. Company does not assume and will not have any liability or responsibility to you or any other person or entity for any Third Party Materials. Third Party Materials and links thereto are provided solely as a convenience to you, and you access and use them entirely at your own risk and subject to such third parties’ terms and conditions.\n " +
                "\n" +
                "9.  Intellectual Property.  The "+companyName+" mark and logo, and other "+companyName+" trademarks, service marks, graphics and logos used in connection with the Application are trademarks or registered trademarks of Company or its affiliates (collectively “Eatery Marks”).  Other trademarks, service marks, graphics and logos used in connection with the Application are the trademarks of their respective owners (collectively “Third-Party Marks”).  The Eatery Marks and Third-Party Marks may not be copied, imitated or used, in whole or in part, without the prior written permission of Company or the applicable trademark holder.  The Application and the Content and Services are protected by copyright, trademark, patent, trade secret, international treaties, laws and other proprietary rights, and also may have security components that protect digital information only as authorized by Company or the owner of the Content.\n" +
                "\n" +
                "10. Terms and Termination.\n " +
                "\n" +
                "    (a)  The term of Agreement commences when you [[download/install] the Application/acknowledge your acceptance] and will continue in effect until terminated by you or Company as set forth in this 10.\n" +
                "\n" +
                "    (b)  You may terminate this Agreement by deleting the Application and all copies thereof from your Mobile Device.\n" +
                "\n" +
                "    (c)  Company may terminate this Agreement at any time without notice for any or no reason which Company may do in its sole discretion. In addition, this Agreement will terminate immediately and automatically without any notice if you violate any of the terms and conditions of this Agreement.\n " +
                "\n" +
                "    (d)  Upon termination:\n" +
                "\n" +
                "(i)  all rights granted to you under this Agreement will also terminate; and\n" +
                "\n" +
                "(ii)  you must cease all use of the Application and uninstall and/or delete all copies of the Application from your Mobile Device and account.\n " +
                "\n" +
                "    (e)  Termination will not limit any of Company’s rights or remedies at law or in equity.\n" +
                "\n" +
                "10.  Disclaimer of Warranties. THE APPLICATION IS PROVIDED TO LICENSEE “AS IS” AND WITH ALL FAULTS AND DEFECTS WITHOUT WARRANTY OF ANY KIND. TO THE MAXIMUM EXTENT PERMITTED UNDER APPLICABLE LAW, COMPANY, ON ITS OWN BEHALF AND ON BEHALF OF ITS AFFILIATES AND ITS AND THEIR RESPECTIVE LICENSORS AND SERVICE PROVIDERS, EXPRESSLY DISCLAIMS ALL WARRANTIES, WHETHER EXPRESS, IMPLIED, STATUTORY, OR OTHERWISE, WITH RESPECT TO THE APPLICATION, INCLUDING ALL IMPLIED WARRANTIES OF MERCHANTABILITY, FITNESS FOR A PARTICULAR PURPOSE, TITLE, AND NON-INFRINGEMENT, AND WARRANTIES THAT MAY ARISE OUT OF COURSE OF DEALING, COURSE OF PERFORMANCE, USAGE, OR TRADE PRACTICE. WITHOUT LIMITATION TO THE FOREGOING, COMPANY PROVIDES NO WARRANTY OR UNDERTAKING, AND MAKES NO REPRESENTATION OF ANY KIND THAT THE APPLICATION WILL MEET YOUR REQUIREMENTS, ACHIEVE ANY INTENDED RESULTS, BE COMPATIBLE, OR WORK WITH ANY OTHER SOFTWARE, APPLICATIONS, SYSTEMS, OR SERVICES, OPERATE WITHOUT INTERRUPTION, MEET ANY PERFORMANCE OR RELIABILITY STANDARDS OR BE ERROR-FREE, OR THAT ANY ERRORS OR DEFECTS CAN OR WILL BE CORRECTED.\n " +
                "\n" +
                "SOME JURISDICTIONS DO NOT ALLOW THE EXCLUSION OF OR LIMITATIONS ON IMPLIED WARRANTIES OR THE LIMITATIONS ON THE APPLICABLE STATUTORY RIGHTS OF A CONSUMER, SO SOME OR ALL OF THE ABOVE EXCLUSIONS AND LIMITATIONS MAY NOT APPLY TO YOU. \n " +
                "\n" +
                "11.  Limitation of Liability. TO THE FULLEST EXTENT PERMITTED BY APPLICABLE LAW, IN NO EVENT WILL COMPANY OR ITS AFFILIATES, OR ANY OF ITS OR THEIR RESPECTIVE LICENSORS OR SERVICE PROVIDERS, HAVE ANY LIABILITY ARISING FROM OR RELATED TO YOUR USE OF OR INABILITY TO USE THE APPLICATION OR THE CONTENT AND SERVICES FOR:\n " +
                "\n" +
                "    (a)  PERSONAL INJURY, PROPERTY DAMAGE, LOST PROFITS, COST OF SUBSTITUTE GOODS OR SERVICES, LOSS OF DATA, LOSS OF GOODWILL, BUSINESS INTERRUPTION, COMPUTER FAILURE OR MALFUNCTION, OR ANY OTHER CONSEQUENTIAL, INCIDENTAL, INDIRECT, EXEMPLARY, SPECIAL, OR PUNITIVE DAMAGES.\n " +
                "\n" +
                "    (b)  DIRECT DAMAGES IN AMOUNTS THAT IN THE AGGREGATE EXCEED THE AMOUNT ACTUALLY PAID BY YOU FOR THE APPLICATION.\n " +
                "\n" +
                "THE FOREGOING LIMITATIONS WILL APPLY WHETHER SUCH DAMAGES ARISE OUT OF BREACH OF CONTRACT, TORT (INCLUDING NEGLIGENCE), OR OTHERWISE AND REGARDLESS OF WHETHER SUCH DAMAGES WERE FORESEEABLE OR COMPANY WAS ADVISED OF THE POSSIBILITY OF SUCH DAMAGES. SOME JURISDICTIONS DO NOT ALLOW CERTAIN LIMITATIONS OF LIABILITY SO SOME OR ALL OF THE ABOVE LIMITATIONS OF LIABILITY MAY NOT APPLY TO YOU.\n " +
                "\n" +
                "12.  Indemnification. You agree to indemnify, defend, and hold harmless Company and its officers, directors, employees, agents, affiliates, successors, and assigns from and against any and all losses, damages, liabilities, deficiencies, claims, actions, judgments, settlements, interest, awards, penalties, fines, costs, or expenses of whatever kind, including reasonable attorneys’ fees, arising from or relating to your use or misuse of the Application or your breach of this Agreement, including but not limited to the content you submit or make available through this Application.  Company reserves the right to assume the exclusive defense and control of any matter otherwise subject to indemnification by you, in which event you will cooperate in asserting any available defenses.  \n" +
                " \n" +
                "13.\t Severability. If any provision of this Agreement is illegal or unenforceable under applicable law, the remainder of the provision will be amended to achieve as closely as possible the effect of the original term and all other provisions of this Agreement will continue in full force and effect. Failure of Company to exercise or enforce any right or provision of this Agreement shall not constitute a waiver of such right or provision in that or any other instance.  \n" +
                " \n" +
                "14.  Governing Law and Dispute Resolution. This Agreement is governed by and construed in accordance with the internal laws of the Commonwealth of Pennsylvania without giving effect to any choice or conflict of law provision or rule.  Any controversy or claim arising out of or relating to the Application or this Agreement shall be settled by binding arbitration in Philadelphia, Pennsylvania, in accordance with the Federal Arbitration Act, and administered by the American Arbitration Association (“AAA”) pursuant to the AAA Commercial Arbitration Rules and judgment upon an award rendered by the Arbitrator may be entered in any court having jurisdiction thereof. The commencement of arbitration proceedings by an aggrieved party to settle disputes arising out of or relating to the Application is a condition precedent to the commencement of legal action by either party. There shall be no class action arbitration or a consolidation of your proceeding with any other proceeding between Company and any other person or entity. Each party will be responsible for their own costs in conjunction with the arbitration action. If either party commences action in any court prior to an arbitrator's final decision on the controversy or claim, then the party so commencing the action shall be responsible for all expenses incurred by the parties in the arbitration and the court proceedings whether or not they are the prevailing party. You hereby waive any and all jurisdictional and venue defenses that might otherwise be available. Headings are included for convenience only, and shall not be considered in interpreting this Agreement. The Agreement does not limit any rights that Company, its agents, affiliates or third party partners may have under trade secret, copyright, patent or other laws.  \n" +
                "\n" +
                "15.  Limitation of Time to File Claims. ANY CAUSE OF ACTION OR CLAIM YOU MAY HAVE ARISING OUT OF OR RELATING TO THIS AGREEMENT OR THE APPLICATION MUST BE COMMENCED WITHIN ONE (1) YEAR AFTER THE CAUSE OF ACTION ACCRUES OTHERWISE SUCH CAUSE OF ACTION OR CLAIM IS PERMANENTLY BARRED.\n " +
                "\n" +
                "16.  Entire Agreement. This Agreement[, [OTHER DOCUMENTS OR POLICIES]] and our Privacy Policy constitute the entire agreement between you and Company with respect to the Application and supersede all prior or contemporaneous understandings and agreements, whether written or oral, with respect to the Application.\n" +
                "\n" +
                "17.  Waiver. No failure to exercise, and no delay in exercising, on the part of either party, any right or any power hereunder shall operate as a waiver thereof, nor shall any single or partial exercise of any right or power hereunder preclude further exercise of that or any other right hereunder. In the event of a conflict between this Agreement and any applicable purchase or other terms, the terms of this Agreement shall govern.\n" +
                " \n";


        // Loads the font file from the APK's assets directory, using a path relative to the assets
        // root. The file name must match the asset exactly, including its case and .otf extension.
        // A new Typeface object is made on each onCreate, including after every recreation of the
        // activity.
        Typeface heavyFont = Typeface.createFromAsset(getAssets(),"AvenirLTStd-Heavy.otf");
        // Applies the heavy font to the heading before its text is set; the order of these two
        // calls does not matter, since a TextView renders with whatever typeface it has at draw
        // time.
        termsofusehead.setTypeface(heavyFont);
        // The same heavy Typeface object is shared by both heading views. Loading it once and
        // reusing it avoids reading the asset file a second time.
        termsofusepagehead.setTypeface(heavyFont);
        // Second asset load, this time for the body's lighter weight. The same naming and
        // placement rule as the heavy font applies: the file must sit at the root of the assets
        // folder under exactly this name.
        Typeface lightFont = Typeface.createFromAsset(getAssets(),"AvenirLTStd-Light.otf");
        // Only the body view gets the light font. The headings keep the heavy font set above,
        // which gives the visual split between headings and agreement text.
        textViewtermsofuse.setTypeface(lightFont);
        // Fixed title text for the heading view, written as a literal in code rather than taken
        // from a string resource. It therefore does not follow the device language, and changing
        // the title means changing this line.
        termsofusehead.setText("Mobile Application Terms of Use");
        // agreementText is a plain String, so no styling spans are applied. The "\n" and "\t"
        // sequences inside it are the only formatting and become line breaks and tab gaps
        // in the TextView. Text that runs past the view's height is visible only if the layout
        // lets the view scroll.
        textViewtermsofuse.setText(agreementText);

    }


}
