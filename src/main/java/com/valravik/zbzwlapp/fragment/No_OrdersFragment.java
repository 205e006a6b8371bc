/*
 * Shows an orders placeholder with a single button that opens the login screen.
 */
package com.valravik.zbzwlapp.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.activity.login.LoginActivity;

public class No_OrdersFragment extends Fragment  {

    private Button btn_login;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The button is wired on the newly inflated view because getView() is still null inside
        // onCreateView.
        View no_orders_layout = inflater.inflate(
                R.layout.no_orders, container, false);
        // 立刻加载登录
        btn_login = (Button)no_orders_layout.findViewById(R.id.btn_login);
        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the login activity on top of this screen; the fragment itself stays in
                // place.
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                startActivity(intent);
            }
        });
        return no_orders_layout;
    }
}
