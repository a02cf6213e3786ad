package com.velnono.intelligencenewmedia.ui.home.activity;

/**
 * 名片夹 as the home tab's card-case entry (iv_cardcase) opens it.
 */
public class PersonalityBusinessCardActivity extends BusinessCardActivity {
}
