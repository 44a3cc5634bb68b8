/*
 * Hosts the message inbox fragment and keeps two static lists of contacts: contacts opened, whose
 * unread counter must be cleared, and contacts deleted. Callers add to them through
 * updateItemListFragments and deleteItemListFragments, and refreshUpdateListNoRead applies both to
 * an inbox list and its adapter by matching contact IDs. onDestroy sets both lists to null; the
 * add methods recreate them on demand and the refresh treats null as empty. onCreate also shows a
 * banner ad, adds the fragment once, and counts visits to decide when to show an interstitial ad.
 */
package com.belnevel.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.tabs.TabLayout;
import com.belnevel.R;
import com.belnevel.adapters.MessageInboxAdapter;
import com.belnevel.admob.GoogleAdmobBannerAdaptive;
import com.belnevel.admob.GoogleAdmobInterstitialAd;
import com.belnevel.fragments.MessageFragment;
import com.belnevel.helpers.SharedPreferencesCustom;
import com.belnevel.model.Contacts;

import java.util.ArrayList;
import java.util.List;

public class MessageActivity extends AppCompatActivity {

    private Toolbar mToolbar;
    private TabLayout mTabLayout;

    /**O OBJETO DE CONTACTS DO TIPO MEMORIA TEM TODOS OS ITEM ABERTOS AO QUAL DEVEM ATUALIZAR O CONTADOR
     * PRA FALSE.
     * */
    public static List<Contacts> mListObjectMemoryNoRead = new ArrayList<>();

    /**O OBJETO DO TIPO MEMORIA NO READ DELETE GUARDA OS CONTATOS DELETADOS, QUE SAO REMOVIDOS DA LISTA AO ATUALIZAR.
     * */
    public static List<Contacts> mListObjectMemoryNoReadDelete = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);

        GoogleAdmobBannerAdaptive.setGoogleBannerAdmob(getApplicationContext(), this, getString(R.string.admob_app_id_banner_message));

        getFragment();

        setAdsShow();

        toolbar();
    }

    private void toolbar() {
        mToolbar = (Toolbar)findViewById(R.id.tb_message);
        mToolbar.setTitle(getString(R.string.message_toolbar_title));
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Matches by contactId, not by reference: for each Contacts entry in mList, every remembered
     * entry with the same ID marks the list item read and passes the remembered object to
     * updateListItem at that position. Items that are not Contacts are skipped, and each
     * remembered entry must have a non-null ID because equals is called on it.
     */
    public static void refreshUpdateListNoRead(List<Object> mList, MessageInboxAdapter myAdapter){
        if(mListObjectMemoryNoRead != null && mListObjectMemoryNoRead.size() > 0){
            if(mList != null && mList.size() > 0) {
                for (int i = 0; i < mList.size(); i++) {
                    if(mList.get(i) instanceof Contacts){
                        Contacts contacts = (Contacts)mList.get(i);
                        if(contacts != null){
                            for(int x =0; x < mListObjectMemoryNoRead.size(); x++){
                                Contacts contacts1 = mListObjectMemoryNoRead.get(x);
                                if(contacts1 != null){
                                    String contactId = contacts1.getContactId();
                                    if(contactId.equals(contacts.getContactId())){
                                        contacts.setMessageRead(0);//ATUALIZANDO O OBJETO REFERENCIA PARA SER READ E NAO MOSTRAR CONTADOR
                                        myAdapter.updateListItem(contacts1, i);//ATUALIZO O OBJ1 PQ ELE TEM O NUMERO DA CONTAGEM
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        /**VERIFICA SE HOUVE ALGUM ITEM DELETADO*/
        if(mListObjectMemoryNoReadDelete != null && mListObjectMemoryNoReadDelete.size() > 0){
            if(mList != null && mList.size() > 0) {
                // Walks from the end so that, if removeListItem shortens the list, the indices
                // still to visit stay valid; e.g. with [A, B, C] and B and C deleted, i=2 removes
                // C, i=1 removes B, and A stays.
                for (int i = mList.size() - 1; i >= 0; i--) {
                    if(mList.get(i) instanceof Contacts){
                        Contacts contacts = (Contacts)mList.get(i);
                        if(contacts != null){
                            for(int x = 0; x < mListObjectMemoryNoReadDelete.size(); x++){
                                Contacts contacts1 = mListObjectMemoryNoReadDelete.get(x);
                                if(contacts1 != null){
                                    String contactId = contacts1.getContactId();
                                    if(contactId.equals(contacts.getContactId())){
                                        myAdapter.removeListItem(i);
                                        // Stops after the first match, so the same index is never
                                        // removed twice when the delete list holds two entries
                                        // with the same ID.
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
    /**
     * Duplicates are rejected with List.contains, which relies on Contacts.equals; without an
     * override that means the same object reference.
     */
    public static void updateItemListFragments(Contacts contacts){
        if(mListObjectMemoryNoRead == null) {
            /**RECRIA A LISTA CASO TENHA SIDO LIMPA NO ONDESTROY*/
            mListObjectMemoryNoRead = new ArrayList<>();
        }
        /**AQUI ALIMENTA A LISTA QUE NAO TEM REPETIDO*/
        if(!mListObjectMemoryNoRead.contains(contacts)){
            mListObjectMemoryNoRead.add(contacts);
        }
    }
    public static void deleteItemListFragments(Contacts contacts){
        if(mListObjectMemoryNoReadDelete == null) {
            /**RECRIA A LISTA CASO TENHA SIDO LIMPA NO ONDESTROY*/
            mListObjectMemoryNoReadDelete = new ArrayList<>();
        }
        /**AQUI ALIMENTA A LISTA QUE NAO TEM REPETIDO*/
        if(!mListObjectMemoryNoReadDelete.contains(contacts)){
            mListObjectMemoryNoReadDelete.add(contacts);
        }
    }

    /**
     * Looks the fragment up by tag so that, when the activity is recreated and the FragmentManager
     * restores it, the restored fragment is kept instead of adding a second one.
     */
    private void getFragment() {
        MessageFragment f = (MessageFragment) getSupportFragmentManager().findFragmentByTag("tag_message_fragment");
        if(f == null){
            MessageFragment messageListFragment = new MessageFragment();
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.fragment_message_container, messageListFragment, "tag_message_fragment");
            ft.commit();
        }
    }
    /**
     * Only users with level 2 or lower count visits; the stored counter rises by one per creation
     * and, once it has reached 4, is reset and an interstitial is shown, e.g. from 0 the fifth
     * creation shows the ad.
     */
    private void setAdsShow() {
        if(SharedPreferencesCustom.getPreferenceUserLevel(getApplicationContext()) <= 2) {
            if (SharedPreferencesCustom.getPreferenceAdsShowMessages(getApplicationContext()) >= 4) {
                SharedPreferencesCustom.setPreferenceAdsShowMessages(getApplicationContext(), 0);
                GoogleAdmobInterstitialAd.setGoogleInterstitialAd(getApplicationContext(), getString(R.string.admob_app_id_interstitialad_messages));
            } else {
                SharedPreferencesCustom.setPreferenceAdsShowMessages(getApplicationContext(), (SharedPreferencesCustom.getPreferenceAdsShowMessages(getApplicationContext()) + 1));
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        /**AO DESTRUIR A ACTIVITY ZERA AS LISTAS*/
        mListObjectMemoryNoRead = null;
        mListObjectMemoryNoReadDelete = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
