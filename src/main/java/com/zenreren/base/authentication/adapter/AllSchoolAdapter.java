/*
 * Binds school entries from a BureauTargetBean list to rows of an alphabetical list, each showing
 * the school name and, when enabled, a first-letter header. convert shows the header only on the
 * first row whose sort letter matches its own, using getSectionForPosition and
 * getPositionForSection. setShowHead and setKey change fields that convert reads, so a change
 * applies only to rows bound after it.
 */
package com.zenreren.base.authentication.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenreren.base.authentication.R;
import com.zenreren.base.authentication.bean.BureauTargetBean;
import com.zenreren.base.authentication.utils.KeyWordUtil;

import java.util.List;

public class AllSchoolAdapter extends BaseQuickAdapter<BureauTargetBean.DataDTO.TListDTO, BaseViewHolder> {
    private boolean isShowHead = true;
    /**
     * Search key. When it is empty, names are shown as plain text.
     */
    private String key = "";

    public AllSchoolAdapter(List<BureauTargetBean.DataDTO.TListDTO> data) {
        super(R.layout.authentication_item_all_school, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BureauTargetBean.DataDTO.TListDTO item) {
        TextView letter = helper.getView(R.id.head_letter);
        TextView textTv = helper.getView(R.id.tv_school_name);
        letter.setText(item.getSortLetters());
        //是否显示字母
        if (isShowHead) {
            // Example: with sort letters A, A, B, row 1 gives section 'A', first found at 0, so
            // its header is hidden. Row 2 gives 'B', first found at 2, so its header is shown.
            int section = getSectionForPosition(helper.getAdapterPosition());
            if (helper.getAdapterPosition() == (getPositionForSection(section))) {
                letter.setVisibility(View.VISIBLE);
            } else {
                letter.setVisibility(View.GONE);
            }
        } else {
            letter.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(key)){
            textTv.setText(item.getTName());
        }else {
            textTv.setText(KeyWordUtil.matcherSearchTitle(Color.parseColor("#0099ff"),
                    item.getTName(), key));
        }
    }

    public int getSectionForPosition(int position) {
        // Returns the first character's code as an int, so 'B' becomes 66. An empty sort-letter
        // string makes charAt throw.
        return getData().get(position).getSortLetters().charAt(0);
    }

    /**
     * 根据首字母的ascii匹配列表中item的position,匹配到返回position
     *
     * @param section
     * @return
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < getData().size(); i++) {
            String sortStr = getData().get(i).getSortLetters();
            // The stored letter is upper-cased before it is compared with section.
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        // -1 never equals a bound row's position, so convert hides the header when no item
        // matches.
        return -1;
    }

    /**
     * 控制
     *
     * @param showHead
     */
    public void setShowHead(boolean showHead) {
        isShowHead = showHead;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
