/*
 * Builds a list-picker dialog on top of the alert dialog. It puts a ListView in the alert's
 * content area with zero padding. An item click reports its position to an ItemClickListener and,
 * by default, closes the dialog. The inner adapter shows string rows and shows a row's image view
 * only for positions held in selectedPositions.
 */
package me.lanrorix.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.mz.lanrorix.R;

public class MzListDialog extends MzAlertDialog
  implements AdapterView.OnItemClickListener
{
  /**
   * This flag is separate from the parent's private dismissOnClick and controls only list item
   * clicks. It starts as true.
   */
  private boolean dismissOnClick2 = true;
  /**
   * getView shows the row image for any position held here.
   */
  private List<Integer> selectedPositions = new ArrayList();
  private ItemClickListener itemClickListener = null;
  private ListView listView = null;

  public MzListDialog(Context paramContext)
  {
    super(paramContext);
    View localView = LayoutInflater.from(paramContext).inflate(R.layout.include_dialog_simplelist, null);
    // Goes through the parent's override, so the list becomes the only child of the alert's
    // content container. The zero padding lets the list reach the container's edges.
    setContentView(localView);
    setContentPadding(0, 0, 0, 0);
    this.listView = ((ListView)localView.findViewById(R.id.listview));
    this.listView.setOnItemClickListener(this);
  }

  public MzListDialog(Context paramContext, String[] paramArrayOfString) {
    this(paramContext);
    // The list comes from Arrays.asList, which wraps the array at a fixed size.
    setAdapter(new StringListAdapter(getContext(), Arrays.asList(paramArrayOfString)));
  }

  public void setAdapter(ListAdapter paramListAdapter)
  {
    this.listView.setAdapter(paramListAdapter);
  }

  /**
   * The listener receives the dialog and the clicked row position, and the dialog closes
   * afterwards unless dismissOnClick2 is false.
   */
  public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    if (this.itemClickListener != null) {
      this.itemClickListener.onItemSelected(this, paramInt);
    }
    if (this.dismissOnClick2)
      dismiss();
  }

  /**
   * This always turns dismiss-after-click back on. Use setClickBehavior(false, listener) to keep
   * the dialog open after a pick.
   */
  public void setItemClickListener(ItemClickListener paramItemClickListener)
  {
    setClickBehavior(true, paramItemClickListener);
  }

  public void setClickBehavior(boolean paramBoolean, ItemClickListener paramItemClickListener) {
    this.dismissOnClick2 = paramBoolean;
    this.itemClickListener = paramItemClickListener;
  }

  public static abstract interface ItemClickListener
  {
    public abstract void onItemSelected(Dialog paramDialog, int paramInt);
  }

  /**
   * A non-static inner class, so getView can read the enclosing dialog's selectedPositions.
   */
  public class StringListAdapter extends BaseAdapter
  {
    public List<String> items = new ArrayList();
    private Context context;
    private LayoutInflater inflater;

    public StringListAdapter(Context paramContext, List<String> paramList)
    {
      this.context = paramContext;
      this.items = paramList;
      // The service name "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE.
      this.inflater = ((LayoutInflater)this.context.getSystemService("layout_inflater"));
    }

    public int getCount()
    {
      return this.items.size();
    }

    public Object getItem(int paramInt)
    {
      return this.items.get(paramInt);
    }

    public long getItemId(int paramInt)
    {
      // The item id is simply the row position.
      return paramInt;
    }

    public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
    {
      // Recycled rows are reused. The text and image visibility are set on every call, so a reused
      // row does not keep the state of its previous position.
      if (paramView == null) {
        paramView = this.inflater.inflate(R.layout.listitem_dialog, null);
      }
      ((TextView)paramView.findViewById(R.id.textview)).setText(getItem(paramInt).toString());
      if (MzListDialog.this.selectedPositions.contains(Integer.valueOf(paramInt)))
        paramView.findViewById(R.id.imageview).setVisibility(View.VISIBLE);
      else
        paramView.findViewById(R.id.imageview).setVisibility(View.GONE);
      return paramView;
    }
  }
}
