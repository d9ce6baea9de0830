/*
 * Collects a user's name and ID-card number in a Dialog whose theme, layout and views are all
 * resolved by resource name through ResourceHelper against the owning Activity. onCreate wires the
 * cancel and confirm views to onClick and makes the dialog non-cancelable, so the cancel view's
 * dismiss is what closes it here. The cancel view is hidden when the second constructor receives
 * 2. Confirm trims both fields and validates them in a fixed order with the static isLegalName and
 * isIdCardNum checks, showing a tip and stopping at the first failure.
 */
package com.valtevio.rhsdk.ui;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.common.decrypt_string;
import com.valtevio.rhsdk.utils.ResourceHelper;

public class RealNameDialog extends Dialog implements View.OnClickListener {

    /**
     * Activity used for every resource lookup and for the tips shown when validation fails.
     */
    private Activity mContext;
    /**
     * Set only by the two-argument constructor and left at 0 by the other; only the value 2
     * changes behaviour, by hiding the cancel view.
     */
    private int mOpenRealNameAuth;


    private TextView mContextTV;


    public RealNameDialog(Activity context) {
        super(context, ResourceHelper.getIdentifier(context, decrypt_string.decrypt(new int[]{28091,223,210,218,215,212,220,228,204,210,207,211,228,218,215,203,211,218}), decrypt_string.decrypt(new int[]{45232,195,196,201,220,213})));
        mContext = context;
    }

    public RealNameDialog(Activity context, int openRealNameAuth) {
        super(context, ResourceHelper.getIdentifier(context, decrypt_string.decrypt(new int[]{57231,235,230,238,227,224,232,208,248,230,251,231,208,238,227,255,231,238}), decrypt_string.decrypt(new int[]{52703,172,171,166,179,186})));
        mContext = context;
        mOpenRealNameAuth = openRealNameAuth;
    }




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Views are looked up after setContentView, since findViewById searches the content view
        // set here.
        setContentView(ResourceHelper.getIdentifier(mContext, decrypt_string.decrypt(new int[]{60877,180,169,146,191,168,172,161,163,172,160,168,146,161,172,180,162,184,185,146,172}), decrypt_string.decrypt(new int[]{27769,21,24,0,22,12,13})));
        mContextTV = findViewById(ResourceHelper.getIdentifier(mContext, decrypt_string.decrypt(new int[]{52778,94,82,94,105,69,68,94,79,68,94}), decrypt_string.decrypt(new int[]{50375,174,163})));
        mUserNameET = findViewById(ResourceHelper.getIdentifier(mContext, decrypt_string.decrypt(new int[]{11944,205,204,193,220,253,219,205,218,230,201,197,205}), decrypt_string.decrypt(new int[]{50375,174,163})));
        mCardIdET = findViewById(ResourceHelper.getIdentifier(mContext, decrypt_string.decrypt(new int[]{29319,226,227,238,243,206,195}), decrypt_string.decrypt(new int[]{50375,174,163})));

        mCancleTV = findViewById(ResourceHelper.getIdentifier(mContext, decrypt_string.decrypt(new int[]{7551,11,7,11,60,30,17,28,19,26}), decrypt_string.decrypt(new int[]{50375,174,163})));
        mConfirmTV = findViewById(ResourceHelper.getIdentifier(mContext, decrypt_string.decrypt(new int[]{55822,122,118,122,77,97,96,104,103,124,99}), decrypt_string.decrypt(new int[]{50375,174,163})));

        mCancleTV.setOnClickListener(this);
        mConfirmTV.setOnClickListener(this);


        // With both turned off, neither back nor an outside tap closes the dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        if (mOpenRealNameAuth == 2){
            mCancleTV.setVisibility(View.GONE);
        }
    }

    /**
     * Declared after onCreate but assigned there, so they stay null until the dialog is first
     * created.
     */
    private TextView mCancleTV;
    private TextView mConfirmTV;

    private EditText mUserNameET;
    private EditText mCardIdET;

    @Override
    public void onClick(View v) {
        // Ids are resolved by name on each click and compared with the clicked view; the two
        // checks are independent, so a view matching neither does nothing.
        int id = v.getId();
        if (id == ResourceHelper.getIdentifier(mContext, decrypt_string.decrypt(new int[]{40199,115,127,115,68,102,105,100,107,98}), decrypt_string.decrypt(new int[]{24570,147,158}))){
            dismiss();
        }
        if (v.getId() == ResourceHelper.getIdentifier(mContext, decrypt_string.decrypt(new int[]{26646,98,110,98,85,121,120,112,127,100,123}), decrypt_string.decrypt(new int[]{24570,147,158}))) {
            String userName = mUserNameET.getText().toString().trim();
            String cardId = mCardIdET.getText().toString().trim();
            //校验一下数据
            if (TextUtils.isEmpty(userName)){
                ResourceHelper.showTipStr(mContext,decrypt_string.decrypt(new int[]{60015,105840,111089,111548,114274,107618,92818,107605,102421}));
                return;
            }
            if (!isLegalName(userName)){
                ResourceHelper.showTipStr(mContext,decrypt_string.decrypt(new int[]{57703,93940,110594,104419,112820,111978,100699,114280,99950,92808}));
                return;
            }
            if (TextUtils.isEmpty(cardId)){
                ResourceHelper.showTipStr(mContext,decrypt_string.decrypt(new int[]{50897,84090,100396,85264,103718,100572,83500,100587,113835}));
                return;
            }
            if (!isIdCardNum(cardId)){
                ResourceHelper.showTipStr(mContext,decrypt_string.decrypt(new int[]{32507,127336,77726,67711,127056,77830,128314,77068,67322,71367,74228,72178,128276}));
                return;
            }
        }
    }

    /***
     * 校验姓名合法性
     * @param name
     */
    public static boolean isLegalName(String name) {
        // Whether the name contains either of two marker strings decides which pattern applies; a
        // null name throws NullPointerException.
        if (name.contains(decrypt_string.decrypt(new int[]{39645,106})) || name.contains(decrypt_string.decrypt(new int[]{60886,118260}))) {
            // String.matches requires the whole name to fit the pattern, not just a substring of
            // it.
            if (name.matches(decrypt_string.decrypt(new int[]{22322,108,105,110,71,6,87,2,2,31,110,71,11,84,83,7,111,25,105,133,96016,111,105,110,71,6,87,2,2,31,110,71,11,84,83,7,111,25,22}))) {
                return true;
            }else {
                return false;
            }
        } else {
            if (name.matches(decrypt_string.decrypt(new int[]{24511,225,228,227,202,139,218,143,143,146,227,202,134,217,222,138,226,148,155}))) {
                return true;
            }else {
                return false;
            }
        }
    }

    /**
     * 验证身份证的有效性
     * @param num
     * @return boolean
     */
    public static boolean isIdCardNum(String num) {
        // The result is decided solely by this whole-string pattern match.
        if(!num.matches(decrypt_string.decrypt(new int[]{31012,122,120,64,95,21,17,89,0,88,122,120,64,95,21,19,89,127,20,9,29,124,92,121,0}))) {
            return false;
        }
        return true;
    }
}
