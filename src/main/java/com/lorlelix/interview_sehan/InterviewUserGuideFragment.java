/*
 * Builds one guide page: an image resource and HTML text picked by page index. The text is
 * coloured white for the "ai" type, or black with stored colours substituted otherwise.
 * newInstance sets the two values as plain fields, and onSaveInstanceState and onCreate carry them
 * through recreation under two bundle keys.
 */
package com.lorlelix.interview_sehan;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lorlelix.util.LocalDataStore;

public final class InterviewUserGuideFragment extends Fragment {
    private static final String KEY_CONTENT = "TestFragment:Content";
    private static final String KEY_CONTENT2 = "TestFragment:UserGuide";

    /**
     * Indexed by position, so only positions 0 to 2 are valid; the ai set differs only on the
     * first page.
     */
    protected static final int[] USER_GUIDE_NEW = { R.string.Preview1_UserGuide_Guide1,
            R.string.Preview1_UserGuide_Guide2, R.string.Preview1_UserGuide_Guide3 };

    protected static final int[] USER_GUIDE_NEW_AI = { R.string.Preview1_UserGuide_Guide1_ai,
            R.string.Preview1_UserGuide_Guide2, R.string.Preview1_UserGuide_Guide3 };

    private int id;
    private int position;
    private LocalDataStore localDataStore;

    /**
     * The fields are set directly, not through arguments. If the framework recreates the fragment
     * with its no-argument constructor, they stay 0 until onCreate reads them back from the saved
     * bundle.
     */
    public static InterviewUserGuideFragment newInstance(int id, int position) {
        InterviewUserGuideFragment fragment = new InterviewUserGuideFragment();
        fragment.id = id;
        fragment.position = position;
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        localDataStore = LocalDataStore.getInstance(getActivity());

        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_CONTENT)) {
            id = savedInstanceState.getInt(KEY_CONTENT,0);
        }
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_CONTENT2)) {
            position = savedInstanceState.getInt(KEY_CONTENT2,0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View result = inflater.inflate(R.layout.interview_userguide, container, false);
        ImageView imgGuide = result.findViewById(R.id.img1);

        TextView txtGuide = result.findViewById(R.id.txtGuide);

        // id is the drawable resource chosen by the adapter, for example user_guide_1 for position
        // 0.
        imgGuide.setImageResource(id);

        String userGuideMsg = "";
        if ( localDataStore.getHomeworkType().equals("ai" ) ) {
            userGuideMsg = getResources().getString(USER_GUIDE_NEW_AI[position]);
            txtGuide.setTextColor( Color.WHITE );
        } else {
            userGuideMsg = getResources().getString(USER_GUIDE_NEW[position]);
            txtGuide.setTextColor( Color.BLACK );

            // replaceAll takes a regex and a replacement pattern; these colour literals contain no
            // special characters. Every match is replaced by the stored value, so with "#336699"
            // stored, each "#000000" becomes "#336699".
            if ( localDataStore.getAppcontentBase().length() > 0 ) {
                if (userGuideMsg.contains("#000000")) {
                    userGuideMsg = userGuideMsg.replaceAll("#000000", localDataStore.getAppcontentBase());
                }
            }

            if ( localDataStore.getAppcontentBold().length() > 0 ) {
                if (userGuideMsg.contains("#ff0000")) {
                    userGuideMsg = userGuideMsg.replaceAll("#ff0000", localDataStore.getAppcontentBold());
                }
            }
        }

        // Parses the text as HTML, so tags in the string resource, including any colour just
        // substituted, style the text shown.
        txtGuide.setText( Html.fromHtml( userGuideMsg ) );
        return result;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_CONTENT, id);
        outState.putInt(KEY_CONTENT2, position);
    }

}
