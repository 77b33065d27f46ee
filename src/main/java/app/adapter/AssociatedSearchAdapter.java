/*
 * Lists suggested keywords for a search query. The custom text view draws the parts of each
 * keyword that match the query in red. Data arrives only through setKeywords, which stores the
 * list and the query together and redraws everything. Tapping a row passes that row's keyword to
 * the listener.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.altaZo.mall.R;
import com.altaZo.mall.widget.SearchResultText;

import java.util.List;

public class AssociatedSearchAdapter extends RecyclerView.Adapter<AssociatedSearchAdapter.SearchHolder>
{
    private Context context;
    private List<String> keywords;
    private String query;

    private OnKeywordClickListener listener;

    public AssociatedSearchAdapter(Context context, OnKeywordClickListener listener){
        this.context = context;
        this.listener = listener;
    }

    /**
     * Must be called before the list is laid out, because keywords starts unset and getItemCount
     * reads its size.
     */
    public void setKeywords(List<String> keywords, String query){
        this.keywords = keywords;
        this.query = query;
        notifyDataSetChanged();
    }

    @Override
    public SearchHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SearchHolder(LayoutInflater.from(context).inflate(R.layout.associated_search_item,
                parent, false));
    }

    @Override
    public void onBindViewHolder(SearchHolder holder, final int position) {
        String keyword = keywords.get(position);
        // The highlight uses the query stored with the current list, so the highlighted parts
        // always belong to the matching search.
        holder.resultText.highlightMatches(keyword, query, Color.RED);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    // Reads from the adapter's current list at click time, using the position
                    // captured when the row was bound.
                    listener.onKeywordClick(keywords.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return keywords.size();
    }

    public class SearchHolder extends RecyclerView.ViewHolder{

        private SearchResultText resultText;

        public SearchHolder(View itemView) {
            super(itemView);
            resultText = (SearchResultText) itemView.findViewById(R.id.tv_associated_search);
        }
    }

    public interface OnKeywordClickListener{
        void onKeywordClick(String keyword);
    }

}
