/*
 * Backs the help list. It builds an adapter of topic titles taken from the even indexes of
 * help_array and routes taps: the last row opens the Zendesk support screen, and every other row
 * opens a HelpCommonFragment for its index.
 */
package android.com.parkpass.fragments.menu.help;

import android.com.parkpass.R;
import android.com.parkpass.utils.ZendeskHelper;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class HelpPresenter implements AdapterView.OnItemClickListener {

    HelpFragment fragment;
    ArrayAdapter<String> adapter;

    public HelpPresenter(HelpFragment fragment) {
        this.fragment = fragment;
        // getData reads the fragment's resources, so the fragment must already be attached.
        this.adapter = new ArrayAdapter<>(fragment.getContext(), R.layout.holder_help, getData());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The last row is treated as the other-problem entry whatever its text. With five pairs,
        // row 4 opens Zendesk and rows 0 to 3 open help pages.
        if ((position) == adapter.getCount() - 1) {
            showHelpOther();
        } else {
            showHelpCommon(position);
        }
    }

    void showHelpCommon(int position) {
        Fragment helpFragment = new HelpCommonFragment();
        Bundle bundle = new Bundle();
        // The list position doubles as the pair index that HelpCommonFragment reads from
        // help_array.
        bundle.putInt("position", position);
        helpFragment.setArguments(bundle);
        fragment.getActivity().getSupportFragmentManager().beginTransaction()
                .add(R.id.menuContainer, helpFragment)
                .addToBackStack("")
                .commit();
    }

    void showHelpOther() {
        ZendeskHelper.showZendeskActivity(fragment.getContext());
    }

    ArrayAdapter<String> getAdapter() {
        return adapter;
    }

    String[] getData() {
        // only titles
        String[] help = fragment.getResources().getStringArray(R.array.help_array);
        List<String> only_titles = new ArrayList<>();
        // Integer division drops an odd trailing element. Seven entries give three titles, taken
        // from indexes 0, 2 and 4.
        for (int i = 0; i < help.length / 2; i++) {
            only_titles.add(help[i * 2]);
        }
        return only_titles.toArray(new String[only_titles.size()]);
    }

    String[] getTestData() {
        return new String[]{
                "Как пользоваться приложением?",
                "Проблема с банковской картой",
                "С меня списали деньги дважды",
                "Не могу выехать с паровки",
                "Не могу въехать на парковку",
                "Другая проблема"};
    }

}
