/*
 * Handles taps in the ActDoExchange amount list. A tap on a new row records the chosen amount
 * string and option on the activity and recomputes the required amount. It then rebuilds the
 * adapter rows so only the tapped row is marked selected. Tapping the row that is already selected
 * changes nothing.
 */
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
        if (this.exchange.selectedPosition != position) {
            this.exchange.selectedPosition = position;
            // Positions 0 to 4 map to the amounts 20, 30, 50, 100 and 500; a position above 4
            // leaves amout as it was.
            switch (position) {
                 case 0 :
                     this.exchange.amout = "20";
                    break;
                case 1:
                    this.exchange.amout = "30";
                    break;
                case 2:
                    this.exchange.amout = "50";
                    break;
                case 3:
                    this.exchange.amout = "100";
                    break;
                case 4:
                    this.exchange.amout = "500";
                    break;
            }
            // position must be a valid index into item, otherwise get throws.
            this.exchange.exchangeOption = this.exchange.item.get(position);
            // Runs after amout and exchangeOption already hold the new choice.
            this.exchange.refreshRequiredAmount();
            this.exchange.adapterlist = new ArrayList<>();
            int i = 0;
            for (ExchangeOption bean : this.exchange.item) {
                HashMap<String, String> map = new HashMap<>();
                map.put("title", bean.getTitle());
                // For position 2 in a five-item list, the rows get isSelect values 0, 0, 1, 0, 0.
                if (i == position) {
                    map.put("isSelect", "1");
                } else {
                    map.put("isSelect", "0");
                }
                i++;
                map.put("type", String.valueOf(bean.getStatus()));
                this.exchange.adapterlist.add(map);
            }
            this.exchange.itemadapter.setItems(this.exchange.adapterlist);
            this.exchange.itemadapter.notifyDataSetChanged();
        }
    }
}
