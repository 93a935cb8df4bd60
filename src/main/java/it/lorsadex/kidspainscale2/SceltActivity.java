/*
 * Shows a choice screen whose three buttons each open MainActivity, passing the pressed button's
 * view id under the extra "cosa". A logo button and a text view open an info dialog built from one
 * of two static HTML texts, with their links made tappable. On the first launch after install, the
 * second info dialog also opens by itself. A flag kept in private shared preferences drives this,
 * and primaVolta reads and clears that flag in one call.
 */
package it.lorsadex.kidspainscale2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.TextView;

public class SceltActivity extends Activity implements OnClickListener {

	/**
	 * HTML shown by apriInfo(1); its anchor works as a tappable link only because apriInfo sets a
	 * link movement method on the dialog's message view.
	 */
	static String info1="<p>La Società di Anestesia e Rianimazione Neonatale e Pediatrica Italiana (S.A.R.N.eP.I.), costituita nel 1995,  ha tra le sue finalità statutarie:<br>"+
"\ta) aggregare gli Anestesisti Rianimatori che si occupano di Anestesia e Rianimazione in campo Neonatale e Pediatrico, in Italia ed all’estero.<br>"+
"\tb) promuovere lo studio, la ricerca, la pratica ed il corretto insegnamento dell’Anestesia e Rianimazione in campo Neonatale e Pediatrico.<br>"+
"\tc) Raccogliere e diffondere l’informazione riguardanti l’Anestesia e la Rianimazione in campo Neonatale e Pediatrico<br>"+
"\td) stabilire relazioni scientifiche con Società affini e con Enti nazionali ed internazionali aventi i medesimi scopi.<br>"+
			"Per ulteriori informazioni visita il sito:  <a href=\"http://www.pediatric-society.example\">http://www.pediatric-society.example</a></p>"		
;

	/**
	 * HTML shown by apriInfo for any argument other than 1, both from the text view and
	 * automatically on first launch.
	 */
	static String info2="<p>La misura del dolore è considerata il 5°  " +
			"parametro vitale che dovrebbe, pertanto, essere di norma monitorato e registrato. "+
			"Inoltre l’art.7  della Legge 38/2010 (*) impone che nella cartella clinica "+
			"venga sempre riportata la misura del dolore e la terapia antalgica in atto.<br>"+
			"Ma misurare il dolore nel bambino è però particolarmente complesso e gli strumenti "+
			"per farlo cambiano in relazione all’età ed allo sviluppo mentale del bambino. "+
			"Sono utilizzate a questo scopo numerose scale di diverso tipo.<br>"+
			"In questa applicazione, non esaustiva per tutte le età e condizioni, vengono proposte "+
			"3 tra le più comuni modalità di misura del dolore: una scala osservazionale, la FLACC, "+
			"( per bambini tra 1 e 3 anni: si osserva il comportamento e si assegnano dei punteggi per ogni voce, che vengono alla fine sommati) "+
			"e 2 di auto-valutazione ( una numerica/geometrico-cromatica ed una con una faccina ad espressione variabile, che si riferiscono " +
			"ad una sensazione percepita di dolore compresa"+
			"nell’intervallo: assenza di dolore-massimo dolore possibile. Per i bambini più grandi). "+
			"Tutte producono un punteggio compreso tra i valori  0-10.<br>"+
			
			"La finalità  di questa applicazione è quella di promuovere,"+
			"diffondere ed incentivare tra gli operatori sanitari una regolare misurazione del dolore nell’età pediatrica. "+
			"Per informazioni più complete sulla misura del dolore nel bambino e l’uso delle scale algometriche in età pediatrica "+
			"si rimanda al testo: “IL DOLORE NEL BAMBINO” edito dal Ministero della Salute e"+
			" reperibile all’URL:<br>"+
			"<a href=\"http://www.salute.gov.it/imgs/C_17_pubblicazioni_1256_allegato.pdf\">" +
			"http://www.salute.gov.it/imgs/C_17_pubblicazioni_1256_allegato.pdf</a><br><br>"+
			
			"App ideata da Marco Verdi e realizzata da Luca Bianchi<br><br>"+
			
			"* (Obbligo di riportare la rilevazione del dolore all'interno della cartella clinica).<br>" +
			"1. All'interno della cartella clinica, nelle sezioni medica ed infermieristica, in uso presso " +
			"tutte le strutture sanitarie, devono essere riportati le caratteristiche del dolore rilevato e " +
			"della sua evoluzione nel corso del ricovero, nonché la tecnica antalgica e i farmaci utilizzati, " +
			"i relativi dosaggi e il risultato antalgico conseguito.</p>";
	
	Animation explo;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView, because Android rejects
        // window feature requests once content has been set.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE); 
        setContentView(R.layout.activity_scelt);
        
        explo=AnimationUtils.loadAnimation(this, R.anim.expl);
        
        // All three choice buttons share this activity as listener, so onClick tells them apart
        // only by view id.
        int rs[] = {R.id.btn1,R.id.btn2,R.id.btn3};
        for(int i=0;i<3;i++)
        {
        	findViewById(rs[i]).setOnClickListener(this);
        }
        
        ImageButton mybtn = (ImageButton)findViewById(R.id.btnLogo);
        mybtn.setOnClickListener(
        		new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						apriInfo(1);				
					}
				});
        
        TextView testoInfo=(TextView)findViewById(R.id.asdasd);
        testoInfo.setOnClickListener(
        		new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						apriInfo(2);				
					}
				});
        
        // primaVolta clears the flag while reading it, so the info text opens here only on the
        // first creation after install or after app data is cleared; rotations and later launches
        // get false.
        if (primaVolta())
        {
        	apriInfo(2);
        }
    }
    
    
    /**
     * Returns true once. The stored flag defaults to true when absent, and on that read it is
     * written back as false, so every later call returns false.
     */
    public boolean primaVolta()
    {
	    SharedPreferences settings = getApplicationContext().getSharedPreferences(
	    		"PainScaleLORSADEX", MODE_PRIVATE);
	    
	    boolean salvato = settings.getBoolean("primaVolta",true);
	    
	    boolean ritorno;
	    if (salvato)
	    {
	    	// commit writes synchronously, so the false flag is stored before this method returns.
	    	settings.edit().putBoolean("primaVolta", false).commit();
	    	ritorno=true;
	    }
	    else
	    	ritorno=false;
	    
	    return ritorno;
	    
    }
    
    
    /**
     * quale 1 picks the society title and info1; any other value picks "Info" and info2. The OK
     * listener is empty, so the button only dismisses the dialog.
     */
    public void apriInfo(int quale)
    {
    	// The message TextView is looked up on the dialog returned by show(), because its views
    	// exist only once it is shown. Setting the movement method there is what makes the HTML
    	// anchors respond to taps.
    	TextView tv = (TextView) new AlertDialog.Builder(this)
		.setTitle(quale==1?"S.A.R.N.eP.I.":"Info")
		.setIcon(android.R.drawable.ic_dialog_info)
		.setMessage(Html.fromHtml(quale==1?info1:info2))
		.setPositiveButton("OK",
			new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog,
						int which) {
					
				}
			}).show().findViewById(android.R.id.message);
		tv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
	public void onClick(View v) {
		// The pressed button's resource id is sent as the "cosa" extra, so the receiver has to
		// compare it with the same R.id constants.
		int id=v.getId();
		
		Intent intento = new Intent(this, MainActivity.class);
		intento.putExtra("cosa", id);
		startActivity(intento);
		
	}
}
