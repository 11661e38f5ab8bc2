package ir.tapsell.sdk.network.remotemodels.submodels;

import java.io.Serializable;

public class DirectAdSuggestion extends BaseAdSuggestion<DirectCreativeModel> implements Serializable {

    // Zone type follows the creative's CTA type; -1 for unknown types.
    @Override
    int getZoneType() {

        // Only CTA types 1, 2 and 3 pass through unchanged; 0, negatives and values above 3 all
        // yield -1.
        switch (getCreative().getCtaType()) {
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
        }
        return -1;
    }
}
