/*
 * Gson TypeToken subclass whose getType() yields ArrayList<UserLabel>, used by ItemListCallback to
 * parse the label list reply.
 */
package me.mz.lanrorix.manager;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import me.mz.net.api.model.UserLabel;

class ItemListTypeToken extends TypeToken<ArrayList<UserLabel>>{

        final ItemListCallback owner;

        ItemListTypeToken(ItemListCallback itemlistcallback) {
            super();
            owner = itemlistcallback;
        }
    }
