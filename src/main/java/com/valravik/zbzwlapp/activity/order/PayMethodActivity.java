package com.valravik.zbzwlapp.activity.order;

/**
 * 付款方式: the screen ChoosePayActivity and EditMoneyActivity name in their result intents.
 */
public class PayMethodActivity extends AbstractTitleActivity {
}
