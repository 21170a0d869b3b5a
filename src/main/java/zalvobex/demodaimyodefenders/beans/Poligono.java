package zalvobex.demodaimyodefenders.beans;

/**
 * The area an attack covers. Attack declares it; no attack sets it yet.
 */
public class Poligono {
}
