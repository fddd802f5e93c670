package app.confetti;

import particles.ConfettiParty;

import nl.dionsegijn.konfetti.KonfettiView;

/**
 * Callbacks for when a confetti party starts and when it ends.
 */
public interface ConfettiListener {
    void onPartyStarted(KonfettiView konfettiView, ConfettiParty confettiParty, int i);

    void onPartyEnded(KonfettiView konfettiView, ConfettiParty confettiParty, int i);
}
