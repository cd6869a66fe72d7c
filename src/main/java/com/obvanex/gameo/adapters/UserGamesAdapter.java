/*
 * Shows the user's games as cards, with separators possible between them. The list is loaded in
 * the background by GamesLoadTask, both at construction and on every onChanged call. Results come
 * back through setItems, which swaps in the new list, tells the ObservableAdapter listener and
 * refreshes the view. Each game holder loads the icon by package name, shows the name and
 * developer, opens the game through GameClickListener and opens the overflow menu through
 * GameOverflowListener. The hit area of the overflow button is enlarged with a TouchDelegate.
 */
package com.obvanex.gameo.adapters;

import android.app.Activity;
import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;

import com.obvanex.gameo.R;
import com.obvanex.gameo.database.UserGame;
import com.obvanex.gameo.utils.AppIconLoader;
import com.obvanex.gameo.utils.CommonUtils;

import java.util.ArrayList;

public class UserGamesAdapter extends ObservableAdapter<UserGame> {

    public UserGamesAdapter(Activity a) {
        super(a);
        loadGames();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = convertView == null ? null : (ViewHolder) convertView.getTag();
        AdapterItem item = items.get(position);
        if (holder == null) {
            if (item.getViewType() == ETypes.GAME.ordinal()) {
                holder = new UserGameViewHolder();
                convertView = inflater.inflate(R.layout.list_item_user_game, parent, false);
            } else if (item.getViewType() == ETypes.SEPARATOR.ordinal()) {
                holder = SeparatorFactory.newViewHolder();
                convertView = inflater.inflate(R.layout.list_item_separator, parent, false);
            }
            holder.initView(convertView);
            convertView.setTag(holder);
        }
        holder.bindItem(item);
        return convertView;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return ETypes.values().length;
    }

    @Override
    public int getItemViewType(int position) {
        return ((AdapterItem) getItem(position)).getViewType();
    }

    void setItems(ArrayList<AdapterItem> items) {
        // Replaces the list object, not its contents. The listener is told before the list redraws
        // from the new data.
        this.items = items;
        notifyListener();
        notifyDataSetChanged();
    }

    @Override
    public void onChanged() {
        // Any change reloads the whole list with a new background task.
        loadGames();
    }

    private void loadGames() {
        CommonUtils.execute(new GamesLoadTask(this));
    }

    public enum ETypes {
        GAME, SEPARATOR;
    }

    class UserGameViewHolder extends CardViewHolder {

        private View optionsButton;

        private UserGameViewHolder() {
            super();
        }

        UserGamesAdapter getAdapter() {
            return UserGamesAdapter.this;
        }

        @Override
        public void initView(View view) {
            super.initView(view);
            optionsButton = view.findViewById(R.id.userGameListItem_optionsButton);
            mainLayout.setOnClickListener(new GameClickListener(this));
            optionsButton.setOnClickListener(new GameOverflowListener(this));
            // The touch delegate belongs to the button's parent, which receives the touches and
            // forwards those inside the enlarged rect.
            View container = (View) optionsButton.getParent();
            Rect touchArea = new Rect();
            // Widens the rect by 7 px on each side. A 48 x 48 button at left 100, top 10 becomes
            // left 93, top 3, right 155, bottom 65, which is 62 x 62. The rect is taken at init
            // time and is not updated afterwards.
            optionsButton.getHitRect(touchArea);
            touchArea.top -= 7;
            touchArea.bottom += 7;
            touchArea.left -= 7;
            touchArea.right += 7;
            container.setTouchDelegate(new TouchDelegate(touchArea, optionsButton));
        }

        @Override
        public void bindItem(AdapterItem item) {
            super.bindItem(item);
            UserGame game = cardItem.getItem();
            // Shows the app placeholder drawable until the icon for the package is loaded.
            AppIconLoader.getInstance().loadAppIcon(game.getPackageName(), appIconView, R.drawable.place_holder_app);
            nameView.setText(game.getName());
            developerView.setText(game.getDeveloperName());
        }
    }
}
