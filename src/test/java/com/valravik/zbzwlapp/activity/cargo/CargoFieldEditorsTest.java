/*
 * Checks the cargo field editors one rule at a time. Each editor validates what is typed when its
 * save view is clicked. On failure it shows a toast and stays open; on success it finishes with a
 * result code and the typed value under a field key. save folds both outcomes into one string, so
 * a single assertEquals covers either. An editor instance is reused for several inputs because a
 * refused save leaves it open, and each editor's last input is one it accepts.
 */
package com.valravik.zbzwlapp.activity.cargo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.valravik.zbzwlapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CargoFieldEditorsTest {

    /** Types into the editor's field and saves; the toast it shows, or the result code and value it hands back. */
    private static String save(Activity editor, int field, int save, String typed, String key) {
        ((EditText) editor.findViewById(field)).setText(typed);
        editor.findViewById(save).performClick();
        // A finishing editor means validation passed. An editor still open means the latest toast
        // carries the reason. Toast state is global, so this depends on the refused save having
        // shown a toast.
        if (!editor.isFinishing()) {
            return CargoFlow.toast();
        }
        // Code and value are joined by a space, for example "101 钢材". Each editor uses its own
        // code: 101 for name, 103 for amount, 102 for weight and 105 for volume.
        return shadowOf(editor).getResultCode() + " " + shadowOf(editor).getResultIntent().getStringExtra(key);
    }

    /** Each rule once (required, illegal characters, length, number format); each editor hands back what is typed. */
    @Test
    public void editorsCheckWhatIsTypedAndHandBackTheValue() {
        CargoNameActivity name = Robolectric.buildActivity(CargoNameActivity.class).setup().get();
        // A single space is refused as an empty name.
        assertEquals("货物必须输入", save(name, R.id.cargoName_CN, R.id.tv_right_action, " ", "cargoName"));
        assertEquals("货物名称有非法字符", save(name, R.id.cargoName_CN, R.id.tv_right_action, "钢材*", "cargoName"));
        assertEquals("101 钢材", save(name, R.id.cargoName_CN, R.id.tv_right_action, "钢材", "cargoName"));

        CargoAmountActivity amount = Robolectric.buildActivity(CargoAmountActivity.class).setup().get();
        // Ten digits exceed the nine-digit limit for amount.
        assertEquals("货物数量长度最大9位", save(amount, R.id.cargoAmount_CN, R.id.saveCargoAmount_btn, "1234567890", "cargoAmount"));
        assertEquals("103 12", save(amount, R.id.cargoAmount_CN, R.id.saveCargoAmount_btn, "12", "cargoAmount"));

        // Weight and volume: whole numbers or up to two decimals.
        CargoWeightActivity weight = Robolectric.buildActivity(CargoWeightActivity.class).setup().get();
        // 2.555 has three decimals and is refused, while 2.55 is accepted on the next line.
        assertEquals("货物重量格式不正确。整数或者小数后保留两位", save(weight, R.id.cargoWeight_CN, R.id.savecargoWeight_btn, "2.555", "cargoWeight"));
        assertEquals("102 2.55", save(weight, R.id.cargoWeight_CN, R.id.savecargoWeight_btn, "2.55", "cargoWeight"));
        CargoVolumeActivity volume = Robolectric.buildActivity(CargoVolumeActivity.class).setup().get();
        assertEquals("105 3.5", save(volume, R.id.cargoVolume_CN, R.id.saveCargoVolume_btn, "3.5", "cargoVolume"));

        // The size editor also has length and width fields, filled first. Only the height goes
        // through save, and RESULT_OK comes back with the height under cargoHeight.
        CommonCargoProperty size = Robolectric.buildActivity(CommonCargoProperty.class).setup().get();
        ((EditText) size.findViewById(R.id.commoncargoLength)).setText("2");
        ((EditText) size.findViewById(R.id.commoncargoWidth)).setText("1.5");
        assertEquals(Activity.RESULT_OK + " 1.25", save(size, R.id.commoncargoHeigh, R.id.tv_right_action, "1.25", "cargoHeight"));
    }
}
