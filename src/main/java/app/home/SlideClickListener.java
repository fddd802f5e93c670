/*
 * Turns a tap on a home slide into navigation by matching the slide's link text against a fixed
 * set of labels, each of which starts one screen from the adapter's context. After starting it,
 * the tap is logged through Home.logSelectContent only when that context is the Home activity, so
 * a slide shown on another host navigates without logging. Two labels, Roasting Tips and Recipes,
 * open the same screen and differ only in the text logged.
 */
package app.home;

import android.content.Intent;
import android.view.View;

import com.tormelio.roastperfect.activities.BrandStore;
import com.tormelio.roastperfect.activities.Home;
import com.tormelio.roastperfect.activities.RecipesMain;
import com.tormelio.roastperfect.activities.Roasts;
import com.tormelio.roastperfect.activities.TermsOfUse;
import com.tormelio.roastperfect.activities.TimerMain;
import com.tormelio.roastperfect.location.StoreLocatorMap;
import com.tormelio.roastperfect.more.DegreeOfDoneness;
import com.tormelio.roastperfect.more.KitchenVideos;
import com.tormelio.roastperfect.more.MoreMain;
import com.tormelio.roastperfect.more.PrimeTimeRib;
import com.tormelio.roastperfect.more.Roasting101;
import com.tormelio.roastperfect.more.SteakholderRewards;
import com.tormelio.roastperfect.more.WhoWeAre;
import com.tormelio.roastperfect.roast.RoastQuestions;

public class SlideClickListener implements View.OnClickListener {

    /**
     * Supplies the context used both to start screens and to decide whether to log.
     */
    public final HomeSlidesAdapter adapter;
    /**
     * Only its link field is read here, and it alone picks the target.
     */
    public final Slide slide;

    public SlideClickListener(HomeSlidesAdapter adapter, Slide slide) {
        this.slide = slide;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        // A null link (the stored column allows it) counts as an unknown link. Matching is exact
        // and case-sensitive, and an unknown link does nothing: no screen opens and nothing is
        // logged.
        switch (String.valueOf(slide.link)) {
            // Each case starts the screen first and then logs. A Home host logs Home and
            // HomeMainSlider with a label made of the link text plus Slider Selected.
            case "Timer":
                adapter.context.startActivity(new Intent(adapter.context, TimerMain.class));
                // The instanceof guard lets a host other than Home skip logging rather than fail
                // on the cast.
                if (adapter.context instanceof Home)
                    ((Home) adapter.context).logSelectContent("Home", "HomeMainSlider", "Timer Slider Selected");
                break;
            case "Who we Are":
                adapter.context.startActivity(new Intent(adapter.context, WhoWeAre.class));
                if (adapter.context instanceof Home)
                    ((Home) adapter.context).logSelectContent("Home", "HomeMainSlider", "Who we Are Slider Selected");
                break;
            case "Kitchen Videos":
                adapter.context.startActivity(new Intent(adapter.context, KitchenVideos.class));
                if (adapter.context instanceof Home)
                    ((Home) adapter.context).logSelectContent("Home", "HomeMainSlider", "Kitchen Videos Slider Selected");
                break;
            // This opens RecipesMain, the same screen as the Recipes case below; only the logged
            // label tells the two apart.
            case "Roasting Tips":
                adapter.context.startActivity(new Intent(adapter.context, RecipesMain.class));
                if (adapter.context instanceof Home)
                    ((Home) adapter.context).logSelectContent("Home", "HomeMainSlider", "Roasting Tips Slider Selected");
                break;
            case "Terms of Use":
                adapter.context.startActivity(new Intent(adapter.context, TermsOfUse.class));
                if (adapter.context instanceof Home)
                    ((Home) adapter.context).logSelectContent("Home", "HomeMainSlider", "Terms of Use Slider Selected");
                break;
            case "Where to Buy":
                adapter.context.startActivity(new Intent(adapter.context, StoreLocatorMap.class));
                if (adapter.context instanceof Home)
                    ((Home) adapter.context).logSelectContent("Home", "HomeMainSlider", "Where to Buy Slider Selected");
                break;
            // Unlike the other multi-word labels, this one has no space, so the stored link must
            // leave it out too.
            case "Roasting101":
                adapter.context.startActivity(new Intent(adapter.context, Roasting101.class));
                if (adapter.context instanceof Home)
                    ((Home) adapter.context).logSelectContent("Home", "HomeMainSlider", "Roasting101 Slider Selected");
                break;
            // Labels must match the stored text in spaces and case exactly, e.g. Prime Time for
            // Prime Rib with a capital T matches nothing.
            case "Prime time for Prime Rib":
                adapter.context.startActivity(new Intent(adapter.context, PrimeTimeRib.class));
                if (adapter.context instanceof Home)
                    ((Home) adapter.context).logSelectContent("Home", "HomeMainSlider", "Prime time for Prime Rib Slider Selected");
                break;
            case "Degree Of Doneness":
                adapter.context.startActivity(new Intent(adapter.context, DegreeOfDoneness.class));
                if (adapter.context instanceof Home)
                    ((Home) adapter.context).logSelectContent("Home", "HomeMainSlider", "Degree Of Doneness Slider Selected");
                break;
            case "More Menu":
                adapter.context.startActivity(new Intent(adapter.context, MoreMain.class));
                if (adapter.context instanceof Home)
                    ((Home) adapter.context).logSelectContent("Home", "HomeMainSlider", "More Menu Slider Selected");
                break;
            // The label and the target differ in name: Roast in my Mind opens Roasts.
            case "Roast in my Mind":
                adapter.context.startActivity(new Intent(adapter.context, Roasts.class));
                if (adapter.context instanceof Home)
                    ((Home) adapter.context).logSelectContent("Home", "HomeMainSlider", "Roast in my Mind Slider Selected");
                break;
            case "Brand Store":
                adapter.context.startActivity(new Intent(adapter.context, BrandStore.class));
                if (adapter.context instanceof Home)
                    ((Home) adapter.context).logSelectContent("Home", "HomeMainSlider", "Brand Store Slider Selected");
                break;
            // The label has a capital H while the target class spells Steakholder; only this label
            // string has to match the stored link.
            case "SteakHolder Rewards":
                adapter.context.startActivity(new Intent(adapter.context, SteakholderRewards.class));
                if (adapter.context instanceof Home)
                    ((Home) adapter.context).logSelectContent("Home", "HomeMainSlider", "SteakHolder Rewards Slider Selected");
                break;
            case "Roast Quiz":
                adapter.context.startActivity(new Intent(adapter.context, RoastQuestions.class));
                if (adapter.context instanceof Home)
                    ((Home) adapter.context).logSelectContent("Home", "HomeMainSlider", "Roast Quiz Slider Selected");
                break;
            case "Recipes":
                adapter.context.startActivity(new Intent(adapter.context, RecipesMain.class));
                if (adapter.context instanceof Home)
                    ((Home) adapter.context).logSelectContent("Home", "HomeMainSlider", "Recipes Slider Selected");
                break;
        }
    }
}
