/*
 * Callbacks for when a KonfettiView particle system starts and ends, each given the active system
 * count.
 */
package app.confetti;

import nl.dionsegijn.konfetti.KonfettiView;
import nl.dionsegijn.konfetti.ParticleSystem;

public interface ConfettiListener {
    void onPartyStarted(KonfettiView konfettiView, ParticleSystem particleSystem, int activeSystems);

    void onPartyEnded(KonfettiView konfettiView, ParticleSystem particleSystem, int activeSystems);
}
