/*
 * Lists cargo entries with start and finish city, cargo name, amount, volume and weight. The
 * logged-in user is read once when the adapter is built, and users whose register type code is
 * "02" get the quote button hidden. The quote button opens AddCargoQuote with the row's CargoVo,
 * or LoginActivity when no user is logged in. Tapping the row opens ResultDetailActivity, or hands
 * off to AppContext's login switch.
 */
package com.valravik.zbzwlapp.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valravik.vo.cargo.CargoVo;
import com.valravik.vo.user.UserVo;
import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.activity.login.LoginActivity;
import com.valravik.zbzwlapp.activity.order.ResultDetailActivity;
import com.valravik.zbzwlapp.activity.resource.AddCargoQuote;
import com.valravik.zbzwlapp.base.AppContext;

import java.util.List;

public class InvitationList_Adapter extends ListBaseAdapterNew<CargoVo> {

    private CargoVo news = null;
    private Context mContext;
    private UserVo uvo;

    public InvitationList_Adapter(Context context, List<CargoVo> datas) {
        super(context, datas);
        mContext = context;
        mDatas = datas;
        // Read only once, here. getView calls uvo.getRegisterTypeCode(), so a login user must
        // exist when the adapter is created, and a later login change is not seen by this adapter.
        uvo = AppContext.getInstance().getLoginUser();
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        if (null != convertView && null != convertView.getTag()) {
            vh = (ViewHolder) convertView.getTag();
        } else {
            convertView = mInflater.inflate(R.layout.item_invitation_list, null);
            vh = new ViewHolder();
            vh.btn_quota = (Button) convertView.findViewById(R.id.btn_quota);
            vh.cargoAmount = (TextView) convertView.findViewById(R.id.cargoAmount);
            vh.cargoName = (TextView) convertView.findViewById(R.id.cargoName);
            vh.cargoVolume = (TextView) convertView.findViewById(R.id.cargoVolume);
            vh.cargoWeight = (TextView) convertView.findViewById(R.id.cargoWeight);
            vh.endCity = (TextView) convertView.findViewById(R.id.endcity);
            vh.startCity = (TextView) convertView.findViewById(R.id.startcity);
            vh.rb_result_detail = (RatingBar) convertView.findViewById(R.id.rb_result_detail);
            vh.ll_item_cargo = (RelativeLayout) convertView.findViewById(R.id.ll_item_cargo);
            convertView.setTag(vh);
        }
        news = mDatas.get(position);
        vh.startCity.setText(news.getStartCity());
        vh.endCity.setText(news.getFinishCity());
        vh.cargoName.setText(news.getCargoName());
        // String concatenation turns each value into text. A null reference would show as the text
        // "null".
        vh.cargoAmount.setText(news.getCargoAmount() + "");
        vh.cargoVolume.setText(news.getCargoVolume() + "");
        vh.cargoWeight.setText(news.getCargoWeight() + "");

        //车老板不可报价
        if( uvo.getRegisterTypeCode().equals( "02" ))
        {
            // Because uvo is fixed for the adapter's life, every row gets the same result.
            // INVISIBLE keeps the button's space in the layout, unlike GONE.
            vh.btn_quota.setVisibility( View.INVISIBLE );
        }

        //报价
        vh.btn_quota.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Login is checked at click time, not at bind time, so a login that happens after
                // binding is still honoured.
                boolean isUserLogined = AppContext.isUserLogin();
                Intent intent;
                if (isUserLogined) {
                    intent = new Intent(mContext, AddCargoQuote.class);
                    // The cargo is taken from mDatas by the captured position when clicked, then
                    // serialized into the Bundle under "CargoVo".
                    CargoVo cv = mDatas.get(position);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("CargoVo", cv);
                    intent.putExtras(bundle);
                } else {
                    intent = new Intent(mContext, LoginActivity.class);
                }
                mContext.startActivity(intent);
            }
        });

        vh.ll_item_cargo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                boolean isUserLogined = AppContext.isUserLogin();
                if (isUserLogined) {
                    CargoVo tVo = mDatas.get(position);
                    Intent intent = new Intent(mContext, ResultDetailActivity.class);
                    // Passes mode 1 and the cargo id, and uses the cargo's user name as the title
                    // of the detail screen.
                    intent.putExtra("mPostUrlMethod", 1);
                    intent.putExtra("mId", tVo.getId());
                    intent.putExtra("title", tVo.getUserName());
                    mContext.startActivity(intent);
                } else {
                    AppContext.doSwitchLoginActivity(mContext);
                }
            }

        });
        return convertView;
    }

    static class ViewHolder {
        TextView cargoName;
        TextView endCity;
        TextView startCity;
        TextView cargoWeight;
        TextView cargoVolume;
        TextView cargoAmount;
        Button btn_quota;
        RatingBar rb_result_detail;
        RelativeLayout ll_item_cargo;
    }

}
