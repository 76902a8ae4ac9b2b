package com.elraro.xueshengzhuan;

import android.view.View;
import android.widget.AdapterView;

import com.elraro.xueshengzhuan.entity.ExchangeOption;

import java.util.ArrayList;
import java.util.HashMap;

class AmountItemClickListener implements AdapterView.OnItemClickListener {
    AmountItemClickListener(ActDoExchange exchange) {
        this.exchange = exchange;
    }

    final ActDoExchange exchange;

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        if (this.exchange.selectedIndex != position) {
            this.exchange.selectedIndex = position;
            switch (position) {
                 case 0 :
                     this.exchange.defaultAmountText = "20";
                    break;
                case 1:
                    this.exchange.defaultAmountText = "30";
                    break;
                case 2:
                    this.exchange.defaultAmountText = "50";
                    break;
                case 3:
                    this.exchange.defaultAmountText = "100";
                    break;
                case 4:
                    this.exchange.defaultAmountText = "500";
                    break;
            }
            this.exchange.selectedOption = this.exchange.exchangeOptions.get(position);
            this.exchange.refreshRequiredAmount();
            this.exchange.optionItems = new ArrayList<>();
            int i = 0;
            for (ExchangeOption bean : this.exchange.exchangeOptions) {
                HashMap<String, String> map = new HashMap<>();
                map.put("title", bean.getTitle());
                if (i == position) {
                    map.put("isSelect", "1");
                } else {
                    map.put("isSelect", "0");
                }
                i++;
                map.put("type", String.valueOf(bean.getType()));
                this.exchange.optionItems.add(map);
            }
            this.exchange.optionAdapter.setItems(this.exchange.optionItems);
            this.exchange.optionAdapter.notifyDataSetChanged();
        }
    }
}
