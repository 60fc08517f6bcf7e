/*
 * Binds one bank card per list row: the bank name and card number go into text views, and the row
 * background comes from the bank code through ProductCodes.codeToImageRes. BaseQuickAdapter calls
 * convert for each row it shows, and convert forwards to bindBankInfo.
 */
package com.zendetro.taoqianmao.ui.adapter;

import android.support.annotation.Nullable;

import app.util.ProductCodes;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zendetro.taoqianmao.R;
import com.zendetro.taoqianmao.system.response.MyBankResponse;

import java.util.List;

/**
 * 银行卡信息
 */

public class BankInfoAdapter extends BaseQuickAdapter<MyBankResponse.BankListInfo.BankInfo,BaseViewHolder>{


    public BankInfoAdapter(@Nullable List<MyBankResponse.BankListInfo.BankInfo> data) {
        super(R.layout.layout_bank_info_item, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MyBankResponse.BankListInfo.BankInfo bankInfo) {
        bindBankInfo(baseViewHolder,bankInfo);
    }

    protected void bindBankInfo(BaseViewHolder holder, MyBankResponse.BankListInfo.BankInfo bankInfo){
        //银行名称
        holder.setText(R.id.tv_bank_name,bankInfo.getBankName());
        //银行卡号
        holder.setText(R.id.tv_bank_number,bankInfo.getBankAccount());
        //背景
        holder.setBackgroundRes(R.id.ll_bg, ProductCodes.codeToImageRes(bankInfo.getBankCode()));
        // Taps on the delete icon go to the adapter's item-child click listener, so the hosting
        // screen decides what deleting a card does.
        holder.addOnClickListener(R.id.iv_delete);
    }
}
